// Stand-in for Spigot's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public class JavaPlugin
{
	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	/**
	 * Returns any registered command; Bukkit's returns only this plug-in's own.
	 */
	public Command getCommand(String name)
	{
		return Bukkit.commands.get(name);
	}
}
