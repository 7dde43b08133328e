// Stand-in for Spigot's Sound.
package org.bukkit;

public enum Sound
{
	CLICK
}
