// Stand-in for Spigot's Bukkit: the server's state, which the console host (craftbukkit.Main) fills.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit
{
	public static PrintStream out = System.out;
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, World> worlds = new HashMap<>();
	public static final Map<String, Command> commands = new HashMap<>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public static ScoreboardManager getScoreboardManager()
	{
		return scoreboardManager;
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	/**
	 * Only an exact, case-insensitive match counts; Spigot also falls back to a player whose name
	 * starts with it.
	 */
	public static Player getPlayer(String name)
	{
		for (Player player : players.values())
		{
			if (player.getName().equalsIgnoreCase(name))
			{
				return player;
			}
		}
		return null;
	}

	/**
	 * Only prints to the host output, not to each player.
	 */
	public static void broadcastMessage(String message)
	{
		out.println("all> " + message);
	}

	public static World createWorld(WorldCreator creator)
	{
		out.println("world " + creator.name + " created");
		World world = new World(creator.name);
		worlds.put(creator.name, world);
		return world;
	}

	public static World getWorld(String name)
	{
		return worlds.get(name);
	}
}
