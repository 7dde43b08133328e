// Stand-in for Spigot's PluginManager: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
			{
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	/**
	 * Calls matches in registration order, ignoring priority, and throws handler failures;
	 * Bukkit's returns nothing and logs them.
	 */
	public <T extends Event> T callEvent(T event) throws ReflectiveOperationException
	{
		for (Object[] handler : handlers)
		{
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event))
			{
				method.invoke(handler[0], event);
			}
		}
		return event;
	}
}
