// Stand-in for Spigot's Team: prints each new member with the team's prefix and suffix.
package org.bukkit.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Team
{
	private final String name;
	private String prefix = "";
	private String suffix = "";

	Team(String name)
	{
		this.name = name;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public void addPlayer(Player player)
	{
		Bukkit.out.println("team " + name + " + " + player.getName() + ": " + prefix + player.getName() + suffix);
	}
}
