// Stand-in for Minecraft's PlayerConnection: prints each packet the player is sent.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;

public class PlayerConnection
{
	public final String name;

	public PlayerConnection(String name)
	{
		this.name = name;
	}

	public void sendPacket(Packet packet)
	{
		Bukkit.out.println(name + "< " + packet);
	}
}
