// Stand-in for Spigot's ScoreboardManager.
package org.bukkit.scoreboard;

/**
 * A class here; Bukkit's is an interface.
 */
public class ScoreboardManager
{
	private final Scoreboard main = new Scoreboard();

	public Scoreboard getMainScoreboard()
	{
		return main;
	}
}
