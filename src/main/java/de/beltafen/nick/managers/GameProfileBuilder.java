/*
 * Fetches a player's profile from the session server (Mojang's public one, or the URL in the
 * mojang.sessionserver system property). It builds a GameProfile from the returned current name
 * and signed properties, such as skin textures. A null UUID or any answer other than 200 ends in
 * an IOException.
 */
package de.beltafen.nick.managers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GameProfileBuilder
{
	
	public static GameProfile fetch(UUID uuid) throws IOException
	{
		if (uuid == null)
		{
			throw new IOException("Unknown name");
		}
		// The endpoint wants the UUID without dashes, and unsigned=false asks for each property's
		// signature, which the loop below reads.
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mojang.sessionserver", "https://sessionserver.mojang.com") + "/session/minecraft/profile/" + uuid.toString().replace("-", "") + "?unsigned=false").openConnection();
		if (connection.getResponseCode() != 200)
		{
			throw new IOException("No profile for " + uuid + ": " + connection.getResponseCode());
		}
		try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
		{
			JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
			GameProfile profile = new GameProfile(uuid, json.get("name").getAsString());
			for (JsonElement element : json.getAsJsonArray("properties"))
			{
				JsonObject property = element.getAsJsonObject();
				// Each property is stored under its own name; a property that has no signature
				// throws here.
				profile.getProperties().put(property.get("name").getAsString(), new Property(property.get("name").getAsString(), property.get("value").getAsString(), property.get("signature").getAsString()));
			}
			return profile;
		}
	}
	
}
