// Stand-in for Spigot's WorldCreator.
package org.bukkit;

public class WorldCreator
{
	final String name;

	private WorldCreator(String name)
	{
		this.name = name;
	}

	/**
	 * Keeps only the name; Spigot's WorldCreator also carries seed, environment and type.
	 */
	public static WorldCreator name(String name)
	{
		return new WorldCreator(name);
	}
}
