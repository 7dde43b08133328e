/*
 * Sends player-info packets to every online player's connection, to take a CraftPlayer out of the
 * tab list or add it back. getField opens a declared field for reflection, printing the error and
 * returning null when no such field exists.
 */
package de.beltafen.nick.managers;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Packets
{
	
	public static Field getField(Class<?> clazz, String name)
	{
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void sendPacket(Packet packet)
	{
		for (Player all : Bukkit.getOnlinePlayers())
		{
			((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
		}
	}
	
	public static void removeFromTab(CraftPlayer cp)
	{
		sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, cp.getHandle()));
	}
	
	public static void addToTab(CraftPlayer cp)
	{
		sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, cp.getHandle()));
	}
	
}
