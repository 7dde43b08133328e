// Stand-in for Spigot's scheduler: delayed and repeating tasks, run by the host's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		times.add(new long[] {tick + Math.max(delay, 1), period});
		tasks.add(task);
		return tasks.size();
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void tick()
	{
		tick++;
		for (int i = 0; i < tasks.size(); i++)
		{
			long[] time = times.get(i);
			if (time[0] == tick)
			{
				// A period of zero runs once here; CraftBukkit's repeating tasks treat zero as
				// every tick.
				time[0] = time[1] > 0 ? tick + time[1] : -1;
				tasks.get(i).run();
			}
		}
	}
}
