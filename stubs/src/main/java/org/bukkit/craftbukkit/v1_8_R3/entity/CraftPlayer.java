// Stand-in for CraftBukkit's CraftPlayer: a player whose name is its profile's, with an offline-mode UUID.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player
{
	private final EntityPlayer handle;
	private final Collection<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private String displayName;

	public CraftPlayer(String name, World world, Collection<String> permissions)
	{
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.handle = new EntityPlayer(new GameProfile(id, name));
		this.permissions = permissions;
		this.location = world.getSpawnLocation();
		this.displayName = name;
	}

	public EntityPlayer getHandle()
	{
		return handle;
	}

	public GameProfile getProfile()
	{
		return handle.getProfile();
	}

	public int getEntityId()
	{
		return handle.id;
	}

	public String getName()
	{
		return getProfile().getName();
	}

	public UUID getUniqueId()
	{
		return getProfile().getId();
	}

	public void sendMessage(String message)
	{
		Bukkit.out.println(handle.playerConnection.name + "> " + message);
	}

	/**
	 * Only permissions listed at join count; Bukkit also grants operators and default permissions.
	 */
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public Location getLocation()
	{
		return location;
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		return true;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	public void setCustomName(String name)
	{
	}

	/**
	 * Does nothing, so the tab list name never changes; CraftBukkit shows it in the player list.
	 */
	public void setPlayerListName(String name)
	{
	}

	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
	}
}
