// Stand-in for Minecraft's PacketPlayOutPlayerInfo.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerInfo extends Packet
{
	/**
	 * Only two of Minecraft's five actions are defined here.
	 */
	public enum EnumPlayerInfoAction
	{
		ADD_PLAYER, REMOVE_PLAYER
	}

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer player)
	{
		super(action + " " + describe(player));
	}
}
