// Stand-in for Spigot's Player: the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender
{
	String getName();

	UUID getUniqueId();

	boolean hasPermission(String permission);

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	PlayerInventory getInventory();

	String getDisplayName();

	void setDisplayName(String name);

	void setCustomName(String name);

	void setPlayerListName(String name);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
