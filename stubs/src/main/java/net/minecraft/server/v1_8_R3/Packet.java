// Stand-in for Minecraft's Packet: what it carries, read when it is made.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.properties.Property;

public abstract class Packet
{
	private final String content;

	protected Packet(String content)
	{
		this.content = content;
	}

	protected static String describe(EntityPlayer player)
	{
		StringBuilder textures = new StringBuilder();
		for (Property property : player.getProfile().getProperties().get("textures"))
		{
			textures.append(property.getValue());
		}
		return player.id + " " + player.getProfile().getName() + " textures=" + textures;
	}

	/**
	 * Minecraft's packets have no such text form; this line is what the console prints.
	 */
	public String toString()
	{
		return getClass().getSimpleName() + " " + content;
	}
}
