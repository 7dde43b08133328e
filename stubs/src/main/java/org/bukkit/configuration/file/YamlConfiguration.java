// Stand-in for Spigot's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		// Every failure is dropped silently; Bukkit logs read and parse errors.
		try
		{
			config.load(file);
		} catch (Exception e)
		{
		}
		return config;
	}
}
