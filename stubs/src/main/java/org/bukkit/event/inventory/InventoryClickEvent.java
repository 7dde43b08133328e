// Stand-in for Spigot's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private final ItemStack current;

	/**
	 * Built from the clicked item alone; Bukkit's also needs the view, slot and click.
	 */
	public InventoryClickEvent(ItemStack current)
	{
		this.current = current;
	}

	public ItemStack getCurrentItem()
	{
		return current;
	}
}
