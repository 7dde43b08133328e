// Stand-in for Minecraft's PacketPlayOutEntityDestroy.
package net.minecraft.server.v1_8_R3;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy extends Packet
{
	public PacketPlayOutEntityDestroy(int... ids)
	{
		// Keeps the ids only as text, such as [1], not as data to send.
		super(Arrays.toString(ids));
	}
}
