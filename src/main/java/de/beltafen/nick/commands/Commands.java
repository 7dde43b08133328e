/*
 * Handles the nick command for players. With no argument it switches between a random nickname and
 * none. The words help, remove, auto and realname show help, drop the nick, flip the stored
 * autonick flag, or list entries of the nicked-player map. The form set plus a name applies a
 * chosen name. Every action is gated on a permission node read from the config, current state is
 * read from the static map, list and set in NickSystem, and changes go through NickAPI's nick and
 * unnick.
 */
package de.beltafen.nick.commands;

import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.main.NickSystem;
import de.beltafen.nick.managers.NickAPI;
import de.beltafen.nick.messages.Messages;
import de.beltafen.nick.mysql.Get_MySQl;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	/**
	 * Always returns true, so Bukkit never shows the command's usage text for any input.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender instanceof Player) {
			
			Player p = (Player) sender;
			
			// The node name is fetched from the config on each call rather than being fixed in
			// code.
			if (p.hasPermission(ConfigYML.get().getString("Nick_permission.use"))) {
				
				if (args.length == 0) {
					
					if (NickSystem.nickedPlayer.containsKey(p)) {
						
						NickAPI.unnick(p);
						
					} else if (!NickSystem.nickedPlayer.containsKey(p)) {
						
						if (!NickSystem.disabledworlds.contains(p.getWorld().getName())) {
							
							// Picks the entry at a uniform random index from 0 to size minus 1 of
							// the nickname list.
							String name = NickSystem.nicknames.get(new Random().nextInt(NickSystem.nicknames.size()));
							NickAPI.nick(p, name);
							
						} else {
							
							p.sendMessage(Messages.Prefix + Messages.Wrong_World);
							
						}
						
					}
					
				} else if (args.length == 1) {
					
					if (args[0].equalsIgnoreCase("help")) {
						
						sendHelp(p);
						
					} else if (args[0].equalsIgnoreCase("remove")) {
						
						if (NickSystem.nickedPlayer.containsKey(p)) {
							
							NickAPI.unnick(p);
							
						} else {
							
							p.sendMessage(Messages.Prefix + Messages.No_Nick);
							
						}
						
					} else if (args[0].equalsIgnoreCase("auto")) {
						
						if (ConfigYML.get().getBoolean("Use_MySQl")) {
							
							// The stored flag acts as a toggle: 0 becomes 1 with the enable
							// message, 1 becomes 0 with the disable message, and any other value,
							// for example 2, is set to 1 and reported as enabled; the getter is
							// called a second time for the else-if.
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
						
					} else if (args[0].equalsIgnoreCase("realname")) {
						
						// Without this second permission the branch falls through to the final
						// return with no reply.
						if (p.hasPermission(ConfigYML.get().getString("Nick_permission.realname"))) {
							
							p.sendMessage(Messages.Prefix + "§6Nicked Players");
							
							// The empty check sits inside the loop, so with no nicked players it
							// prints No_nicked_players once and stops; otherwise each online
							// player with a map entry gets one line showing that entry's value.
							for (Player all : Bukkit.getOnlinePlayers()) {
								
								if (NickSystem.nickedPlayer.isEmpty()) {
									
									p.sendMessage(Messages.No_nicked_players);
									break;
									
								} else {
									
									if (NickSystem.nickedPlayer.containsKey(all)) {
										
										p.sendMessage("§7- " + NickSystem.nickedPlayer.get(all));
										
									}
									
								}
								
							}
							
							return true;
							
						}
						
					} else {
						
						sendHelp(p);
						
					}
					
				} else if (args.length == 2) {
					
					if (args[0].equalsIgnoreCase("set")) {
						
						// Names of up to 16 characters pass; a 9-letter name is accepted, while a
						// 17-letter one gets the Max16 message.
						if (args[1].length() <= 16) {
							
							if (NickSystem.nickedPlayer.containsKey(p)) {
								
								// Requesting the name already stored for this player, compared
								// without case (stored Steve, then /nick set steve), removes the
								// nick instead of setting it again.
								if (!NickSystem.nickedPlayer.get(p).equalsIgnoreCase(args[1])) {
									
									// A name that Bukkit resolves to an online player is refused
									// with Not_allowed_name, its %name% filled with the requested
									// text.
									if (Bukkit.getPlayer(args[1]) == null) {
										
										if (!NickSystem.disabledworlds.contains(p.getWorld().getName())) {
											
											NickAPI.nick(p, args[1]);
											
										} else {
											
											p.sendMessage(Messages.Prefix + Messages.Wrong_World);
											
										}
										
									} else {
										
										p.sendMessage(Messages.Prefix + Messages.Not_allowed_name.replace("%name%", args[1]));
										
									}
									
								} else {
									
									NickAPI.unnick(p);
									
								}
								
							} else {
								
								// Not nicked yet: the same online-player and disabled-world checks
								// as above run before the name is applied.
								if (Bukkit.getPlayer(args[1]) == null) {
									
									if (!NickSystem.disabledworlds.contains(p.getWorld().getName())) {
										
										NickAPI.nick(p, args[1]);
										
									} else {
										
										p.sendMessage(Messages.Prefix + Messages.Wrong_World);
										
									}
									
								} else {
									
									p.sendMessage(Messages.Prefix + Messages.Not_allowed_name.replace("%name%", args[1]));
									
								}
								
							}
							
						} else {
							
							p.sendMessage(Messages.Prefix + Messages.Max16);
							
						}
						
					} else {
						
						p.sendMessage("§c/nick set §8<name>");
						
					}
					
				} else {
					
					sendHelp(p);
					
				}
				
			} else {
				
				p.sendMessage(Messages.Prefix + Messages.No_permissions);
				
			}
			
		} else {
			
			sender.sendMessage(Messages.Prefix + Messages.Must_be_player);
			
		}
		
		return true;
	}

	/**
	 * The auto line appears only when Use_MySQl is true, matching the auto subcommand, which
	 * answers No_MySQl otherwise.
	 */
	private void sendHelp(Player p) {
		p.sendMessage(Messages.Prefix + "§7| §6Info");
		p.sendMessage("§e/nick help " + Messages.Help1);
		p.sendMessage("§e/nick set §8<name> " + Messages.Help2);
		p.sendMessage("§e/nick remove " + Messages.Help3);
		if (ConfigYML.get().getBoolean("Use_MySQl"))
			p.sendMessage("§e/nick auto " + Messages.Help4);
		p.sendMessage("§e/nick realname " + Messages.Help5);
	}
	
}
