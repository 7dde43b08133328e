// Stand-in for Minecraft's PacketPlayOutNamedEntitySpawn.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedEntitySpawn extends Packet
{
	public PacketPlayOutNamedEntitySpawn(EntityPlayer player)
	{
		// Keeps only a text of id, name and textures, taken when built.
		super(describe(player));
	}
}
