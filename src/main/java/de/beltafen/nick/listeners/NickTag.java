/*
 * Gives permitted players a name-tag item on join and blocks clicking or dropping any item whose
 * display name matches the configured one. A right-click with that item runs the same autonick
 * toggle as the auto subcommand. The item is recognised only by its colored display name compared
 * without case, so editing Nicktag.displayname stops matching tags handed out earlier.
 */
package de.beltafen.nick.listeners;

import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.main.NickSystem;
import de.beltafen.nick.messages.Messages;
import de.beltafen.nick.mysql.Get_MySQl;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NickTag implements Listener {

	@EventHandler
	public void onJoin(final PlayerJoinEvent e) {
		
		final Player p = e.getPlayer();
		
		// The tag is handed out when either Nicktag.enable or Use_MySQl is true, while onInteract
		// toggles only when both are.
		if (p.hasPermission(ConfigYML.get().getString("Nick_permission.use")) && (ConfigYML.get().getBoolean("Nicktag.enable") || ConfigYML.get().getBoolean("Use_MySQl"))) {
			
			// Runs after a delay of 10 ticks on the main thread; the final player reference is
			// captured for the task.
			Bukkit.getScheduler().scheduleSyncDelayedTask(NickSystem.plugin, new Runnable() {
				
				@Override
				public void run() {
					
					ItemStack i = new ItemStack(Material.NAME_TAG);
					ItemMeta m = i.getItemMeta();
					// Turns '&' into the '§' color symbol, the same conversion the other handlers
					// apply before comparing.
					m.setDisplayName(ConfigYML.get().getString("Nicktag.displayname").replace('&', '§'));
					i.setItemMeta(m);

					// Overwrites whatever is in that slot; slot "1" gives index 0.
					p.getInventory().setItem(Integer.valueOf(ConfigYML.get().getString("Nicktag.slot")) - 1, i);
					
				}
				
			}, 10);
			
		}
		
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		
		// Any exception, such as from an empty slot or an item without a custom display name, is
		// ignored and leaves the click allowed.
		try {
			
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ConfigYML.get().getString("Nicktag.displayname").replace('&', '§'))) {
				
				e.setCancelled(true);
				
			}
			
		} catch (Exception e1) {}
		
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		
		try {
			
			if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase(ConfigYML.get().getString("Nicktag.displayname").replace('&', '§'))) {
				
				e.setCancelled(true);
				
			}
			
		} catch (Exception e1) {}
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			
			Player p = e.getPlayer();
			
			try {
				
				// Nicktag.enable is checked first, so with it off the held tag does nothing.
				if (ConfigYML.get().getBoolean("Nicktag.enable") && p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ConfigYML.get().getString("Nicktag.displayname").replace('&', '§'))) {
					
					if (p.hasPermission(ConfigYML.get().getString("Nick_permission.use"))) {
						
						// Only with MySQL on is the click cancelled and a click sound played at
						// volume 1 and pitch 3; the flag then changes as in the auto subcommand, 0
						// to 1, 1 to 0, and any other value to 1.
						if (ConfigYML.get().getBoolean("Use_MySQl")) {
							
							e.setCancelled(true);
							p.playSound(p.getLocation(), Sound.CLICK, 1, 3);
							
							if (Get_MySQl.getBoolType(p.getUniqueId().toString()) == 0) {
								
								Get_MySQl.setBoolType(p.getUniqueId().toString(), 1);
								p.sendMessage(Messages.Prefix + Messages.Autonick_enable);
								
							} else if (Get_MySQl.getBoolType(p.getUniqueId().toString()) == 1) {
								
								Get_MySQl.setBoolType(p.getUniqueId().toString(), 0);
								p.sendMessage(Messages.Prefix + Messages.Autonick_disable);
								
							} else {
								
								Get_MySQl.setBoolType(p.getUniqueId().toString(), 1);
								p.sendMessage(Messages.Prefix + Messages.Autonick_enable);
								
							}
							
						} else {
							
							p.sendMessage(Messages.Prefix + Messages.No_MySQl);
							
						}
						
					} else {
						
						p.sendMessage(Messages.Prefix + Messages.No_permissions);
						
					}
					
				}
				
			} catch (Exception e1) {}
			
		}
		
	}
	
}
