/*
 * On join, applies a random nickname when four conditions hold: the player's stored autonick flag
 * is 1, the player has the use permission, MySQL is enabled, and the world is not in the disabled
 * list. On quit or kick it puts the player's current name back into the nickname list and removes
 * the map entry.
 */
package de.beltafen.nick.listeners;

import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.main.NickSystem;
import de.beltafen.nick.managers.NickAPI;
import de.beltafen.nick.messages.Messages;
import de.beltafen.nick.mysql.Get_MySQl;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Autonick implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if (p.hasPermission(ConfigYML.get().getString("Nick_permission.use")) && ConfigYML.get().getBoolean("Use_MySQl")) {
			
			if (Get_MySQl.getBoolType(p.getUniqueId().toString()) == 1) {
				
				if (!NickSystem.disabledworlds.contains(p.getWorld().getName())) {
					
					String name = NickSystem.nicknames.get(new Random().nextInt(NickSystem.nicknames.size()));
					
					// The join message is rewritten before nick is called, replacing the real name
					// with the chosen one; a null message means there is no announcement, so it is
					// skipped.
					if (e.getJoinMessage() != null) {
						
						e.setJoinMessage(e.getJoinMessage().replace(p.getName(), name));
						
					}
					
					NickAPI.nick(p, name);
					
				} else {
					
					p.sendMessage(Messages.Prefix + Messages.Wrong_World);
					
				}
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		if (NickSystem.nickedPlayer.containsKey(p)) {
			
			NickSystem.nicknames.add(p.getName());
			NickSystem.nickedPlayer.remove(p);
			
		}
		
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		
		Player p = e.getPlayer();
		
		// Bukkit follows a kick with a quit event, and the containsKey check means the name is
		// added back only once.
		if (NickSystem.nickedPlayer.containsKey(p)) {
			
			NickSystem.nicknames.add(p.getName());
			NickSystem.nickedPlayer.remove(p);
			
		}
		
	}
	
}
