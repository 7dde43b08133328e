/*
 * Looks up a name's UUID at the Mojang API (or the mojang.api property), giving null on any
 * failure.
 */
package de.beltafen.nick.managers;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UUIDFetcher
{
	
	public static UUID getUUID(String name)
	{
		try (Reader reader = new InputStreamReader(new URL(System.getProperty("mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name).openStream(), StandardCharsets.UTF_8))
		{
			String id = new JsonParser().parse(reader).getAsJsonObject().get("id").getAsString();
			// The API returns 32 hex digits without dashes, split 8-4-4-4-12:
			// 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef.
			return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
		} catch (Exception e) {
			return null; //Unknown name or no answer
		}
	}
	
}
