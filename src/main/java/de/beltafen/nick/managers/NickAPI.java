/*
 * Swaps a player's visible identity. It writes a new name into the server-side GameProfile,
 * destroys the entity and tab entry for viewers, and re-sends them five ticks later. It also
 * copies the skin textures of the account with that name onto the player. nick and unnick share
 * this pattern and both end in changeSkin, which does its own destroy, re-add and teleport cycle.
 * Real names and free nicknames live in static collections on NickSystem.
 */
package de.beltafen.nick.managers;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.main.NickSystem;
import de.beltafen.nick.messages.Messages;

import java.io.IOException;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NickAPI {
	
	public static void nick(Player p, String name)
	{
		// Only the first nick records the real name, so chained nicks still unnick correctly. For
		// example, Alex nicks as Bob and then as Carl, the map still holds Alex, and unnick
		// restores Alex.
		if (!NickSystem.nickedPlayer.containsKey(p))
		{
			NickSystem.nickedPlayer.put(p, p.getName());
		}

		
		final CraftPlayer cp = (CraftPlayer)p; //final = you can use them in threads
		
		
		//Change Entityname//
		
		try {
			// Rewrites the name inside the live profile so the server itself reports the nickname.
			// A reflection failure is only printed, and the visible steps below still run.
			NickSystem.nameField.set(cp.getProfile(), name);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		} 
		
		//END CHANGE ENTITYNAME//
		
		
		
		// change tab & tag //

		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(cp.getEntityId());
		// The entity and tab entry are removed now and sent again five ticks later, so viewers get
		// them back built from the changed profile.
		Packets.sendPacket(destroy);
		Packets.removeFromTab(cp);
		p.setCustomName(name);
		p.setDisplayName(name);
		p.setPlayerListName(name);
		// Takes the name out of the free pool. A name that is not in the pool, such as a typed
		// custom one, leaves the pool unchanged.
		NickSystem.nicknames.remove(name);
		
		

		// The delayed task runs on the main thread. It sends the spawn packet to every other
		// online player and skips p.
		Bukkit.getScheduler().scheduleSyncDelayedTask(NickSystem.plugin, new Runnable()
		{
			
			public void run()
			{
				Packets.addToTab(cp);
				NickAPI.sendScoreboard(p);
				p.sendMessage(Messages.Prefix + Messages.Nick_change.replace("%name%", name));
				PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(cp.getHandle());
				for (final Player all : Bukkit.getOnlinePlayers())
				{
					if (!all.equals(p))
					{
						((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
					}

				}
			}
		}
		, 5l);
		
		
		//END CHANGE TAB & TAG //
		


		
		//Change Skin//
		
		changeSkin(p, name);
	}

	
	/**
	 * Expects p to be nicked. Otherwise get returns null, and that null is written to the profile
	 * and the display names.
	 */
	public static void unnick(Player p)
	{
		String name = NickSystem.nickedPlayer.get(p);
		NickSystem.nickedPlayer.remove(p);
		
		final CraftPlayer cp = (CraftPlayer)p;
		
		//Reset Entityname//
		
		try {
			// Remember the nickname before the profile name is reset, so it goes back to the pool
			String nickname = cp.getName();
			NickSystem.nameField.set(cp.getProfile(), name);
			NickSystem.nicknames.add(nickname);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// change tab & tag //

		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(cp.getEntityId());
		Packets.sendPacket(destroy);
		Packets.removeFromTab(cp);
		p.setCustomName(name);
		p.setDisplayName(name);
		p.setPlayerListName(name);
		
		
	
		Bukkit.getScheduler().scheduleSyncDelayedTask(NickSystem.plugin, new Runnable()
		{
			
			public void run()
			{
				Packets.addToTab(cp);
				p.sendMessage(Messages.Prefix + Messages.Nick_delete);
				PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(cp.getHandle());
				for (final Player all : Bukkit.getOnlinePlayers())
				{
					if (!all.equals(p))
					{
							((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
					}

				}
			}
		}
		, 5l);
		
		
		//END CHANGE TAB & TAG //
		
		//Change Skin Back//
		changeSkin(p, name);
		
	}
	
	
	
	/**
	 * Looks up the profile of the account named name and copies its textures property onto p's
	 * profile. Any failure falls back to the steve account and tells p. If that fallback also
	 * throws IOException, gp stays p's own profile.
	 */
	private static void changeSkin(Player p, String name)
	{
		CraftPlayer cp = (CraftPlayer)p;
		GameProfile gp = cp.getProfile();
		try {
		  gp = GameProfileBuilder.fetch(UUIDFetcher.getUUID(name));
		} catch (Exception ex) 
		{
			try {
				// Only an IOException from this fallback is swallowed; any other exception
				// propagates to the caller.
				gp = GameProfileBuilder.fetch(UUIDFetcher.getUUID("steve")); //SET SkinName to Steve
			} catch (IOException e) {
				
			}
			p.sendMessage(Messages.Prefix + Messages.No_skin);
		
		}
		
		// The textures entries are replaced in full rather than merged, so no old skin data stays
		// on the profile.
		Collection<Property> props = gp.getProperties().get("textures");
		cp.getProfile().getProperties().removeAll("textures");
		cp.getProfile().getProperties().putAll("textures", props);
		
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(cp.getEntityId());
		Packets.sendPacket(destroy);
		PacketPlayOutPlayerInfo tabremove = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, cp.getHandle());
		Packets.sendPacket(tabremove);
		
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(NickSystem.plugin, new Runnable()
		{
			
			public void run()
			{
				PacketPlayOutPlayerInfo tabadd = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, cp.getHandle());
				Packets.sendPacket(tabadd);
				PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(cp.getHandle());
				for (final Player all : Bukkit.getOnlinePlayers())
				{
					// This match ignores case, unlike the equals check in nick and unnick.
					if (!all.getName().equalsIgnoreCase(cp.getName()))
					{
						((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
					}

				}
			}
		}
		, 5l);
		
		
		// The location is saved first so the player returns to the same spot. The skin world must
		// exist, which onEnable ensures by creating it.
		Location loc = p.getLocation();
		p.teleport(Bukkit.getWorld(ConfigYML.get().getString("Nick_Skinworld")).getSpawnLocation());
		p.teleport(loc);
		
		
	}
	
	
	/**
	 * Reuses the configured team or registers it once. Prefix and suffix are re-applied on each
	 * call with & turned into §, and p is then added to the team.
	 */
	@SuppressWarnings("deprecation")
	private static void sendScoreboard(Player p)
	{
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		Team team = board.getTeam(ConfigYML.get().getString("Tablist.scoreboardname"));
		if (team == null)
		{
			team = board.registerNewTeam(ConfigYML.get().getString("Tablist.scoreboardname"));
		}
		team.setPrefix(ConfigYML.get().getString("Tablist.prefix").replace('&', '§'));
		team.setSuffix(ConfigYML.get().getString("Tablist.suffix").replace('&', '§'));
		team.addPlayer(p);
	}
	
}
