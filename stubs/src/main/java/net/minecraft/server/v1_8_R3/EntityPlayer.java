// Stand-in for Minecraft's EntityPlayer: an entity id, a profile and a connection.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityPlayer
{
	private static int lastId;
	public final int id = ++lastId;
	private final GameProfile profile;
	public PlayerConnection playerConnection;

	public EntityPlayer(GameProfile profile)
	{
		this.profile = profile;
		this.playerConnection = new PlayerConnection(profile.getName());
	}

	public GameProfile getProfile()
	{
		return profile;
	}
}
