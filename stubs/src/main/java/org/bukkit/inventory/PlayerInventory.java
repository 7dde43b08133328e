// Stand-in for Spigot's PlayerInventory: the nine hotbar slots, the first in hand.
package org.bukkit.inventory;

public class PlayerInventory
{
	private final ItemStack[] items = new ItemStack[9];

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item;
	}

	public ItemStack getItemInHand()
	{
		return items[0];
	}
}
