// Stand-in for Spigot's Scoreboard: its teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard
{
	private final Map<String, Team> teams = new HashMap<>();

	public Team getTeam(String name)
	{
		return teams.get(name);
	}

	public Team registerNewTeam(String name)
	{
		Team team = new Team(name);
		// A taken name replaces the team here; Bukkit throws IllegalArgumentException.
		teams.put(name, team);
		return team;
	}
}
