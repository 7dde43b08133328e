// Stand-in for Mojang's profile API on 127.0.0.1: names to ids and ids to signed textures, from profiles.txt.
package com.mojang.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ProfileServer
{
	private final List<String[]> profiles = new ArrayList<>();
	private final HttpServer server;

	public ProfileServer() throws IOException
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/profiles.txt"), StandardCharsets.UTF_8)))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				if (!line.trim().isEmpty())
				{
					profiles.add(line.trim().split("\\s+"));
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/users/profiles/minecraft/", exchange -> answer(exchange, 0, "{\"id\":\"%2$s\",\"name\":\"%1$s\"}"));
		// Always sends the signature, while Mojang's session server returns one only when asked
		// with unsigned=false.
		server.createContext("/session/minecraft/profile/", exchange -> answer(exchange, 1,
				"{\"id\":\"%2$s\",\"name\":\"%1$s\",\"properties\":[{\"name\":\"textures\",\"value\":\"%3$s\",\"signature\":\"%4$s\"}]}"));
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("mojang.api", address);
		System.setProperty("mojang.sessionserver", address);
	}

	private void answer(HttpExchange exchange, int column, String json) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String key = path.substring(path.lastIndexOf('/') + 1);
		for (String[] profile : profiles)
		{
			if (profile[column].equalsIgnoreCase(key))
			{
				byte[] body = String.format(json, (Object[]) profile).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
				return;
			}
		}
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
	}

	public void stop()
	{
		server.stop(0);
	}
}
