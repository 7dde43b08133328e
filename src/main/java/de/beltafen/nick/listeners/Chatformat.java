/*
 * Swaps the chat format for players in NickSystem.nickedPlayer for the Chatformat text from the
 * config.
 */
package de.beltafen.nick.listeners;

import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.main.NickSystem;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chatformat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		
		if (NickSystem.nickedPlayer.containsKey(e.getPlayer())) {
			
			// %1$s and %2$s are the sender's display name and the message; for example '&7%name%:
			// %message%' becomes '§7%1$s: %2$s'.
			e.setFormat(ConfigYML.get().getString("Chatformat").replace('&', '§').replace("%name%", "%1$s").replace("%message%", "%2$s"));
			
		}
		
	}
	
}
