// Stand-in for the Spigot server: a console host that loads the plug-in of plugin.yml and lets players join, type and chat.
package org.bukkit.craftbukkit;

import com.mojang.api.ProfileServer;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main
{
	private static final CommandSender console = message -> Bukkit.out.println("CONSOLE> " + message);

	public static void main(String[] args) throws Exception
	{
		Bukkit.out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Bukkit.worlds.put("world", new World("world"));
		ProfileServer profiles = new ProfileServer();
		Map<?, ?> description;
		try (InputStream in = Main.class.getResourceAsStream("/plugin.yml"))
		{
			description = (Map<?, ?>) new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
		{
			Bukkit.commands.put(name.toString(), new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			if (!line.trim().isEmpty())
			{
				try
				{
					handle(line.trim().split(" +"));
				} catch (Exception e)
				{
					e.printStackTrace(Bukkit.out);
				}
				// Time moves only here, twenty scheduler ticks after each non-blank input line,
				// whereas Spigot ticks about twenty times a second whether or not anything is
				// typed.
				for (int i = 0; i < 20; i++)
				{
					Bukkit.getScheduler().tick();
				}
			}
		}
		plugin.onDisable();
		profiles.stop();
	}

	private static void handle(String[] words) throws Exception
	{
		if (words[0].startsWith("/"))
		{
			command(console, words);
			return;
		}
		if (words[0].equals("join") && words.length > 1)
		{
			Player player = new CraftPlayer(words[1], Bukkit.getWorld("world"), Arrays.asList(words).subList(2, words.length));
			Bukkit.players.put(words[1].toLowerCase(), player);
			Bukkit.broadcastMessage(Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player, "§e" + words[1] + " joined the game.")).getJoinMessage());
			return;
		}
		Player player = Bukkit.players.get(words[words.length > 1 && words[0].matches("quit|kick|use|drop|click") ? 1 : 0].toLowerCase());
		if (player == null)
		{
			Bukkit.out.println("no such player: " + String.join(" ", words));
		} else if (words[0].equals("quit") || words[0].equals("kick"))
		{
			if (words[0].equals("kick"))
			{
				// The kick goes ahead even if a listener cancels the event; in Spigot a cancelled
				// PlayerKickEvent stops the kick.
				Bukkit.getPluginManager().callEvent(new PlayerKickEvent(player));
			}
			Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
			// No quit message is broadcast, unlike Spigot, which shows it to everyone.
			Bukkit.players.values().remove(player);
		} else if (words[0].equals("use"))
		{
			cancelled(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		} else if (words[0].equals("drop"))
		{
			cancelled(new PlayerDropItemEvent(player, new Item(player.getInventory().getItemInHand())));
		} else if (words[0].equals("click") && words.length > 2)
		{
			cancelled(new InventoryClickEvent(player.getInventory().getItem(Integer.parseInt(words[2]) - 1)));
		} else if (words.length > 1 && words[1].startsWith("/"))
		{
			command(player, Arrays.copyOfRange(words, 1, words.length));
		} else if (words.length > 1)
		{
			AsyncPlayerChatEvent chat = Bukkit.getPluginManager().callEvent(new AsyncPlayerChatEvent(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length))));
			Bukkit.out.println("all> " + String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
		}
	}

	private static void cancelled(Event event) throws Exception
	{
		if (Bukkit.getPluginManager().callEvent(event).isCancelled())
		{
			Bukkit.out.println("(cancelled)");
		}
	}

	private static void command(CommandSender sender, String[] words)
	{
		Command command = Bukkit.commands.get(words[0].substring(1).toLowerCase());
		if (command == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else
		{
			command.execute(sender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
