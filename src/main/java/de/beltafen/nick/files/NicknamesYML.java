/*
 * Holds a built-in list of default nicknames and one shared YAML configuration, loaded from
 * plugins/NickSystem/nicknames.yml when the class is first used. create writes the list under
 * Nicknames and saves only when the file does not exist yet. get hands out that same shared
 * configuration.
 */
package de.beltafen.nick.files;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class NicknamesYML {

	public static String[] names = {"Kaviro", "Lumeno", "Tarbek", "Welzio", "Fendrix", "Morlani", "Quendo", "Barsil", "Nolvex", "Riskan"};
	
	private static File file = new File("plugins/NickSystem", "nicknames.yml");
	private static FileConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	public static void safe() {
		
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void create() {

		if (!file.exists()) {
			
			config.set("Nicknames", Arrays.asList(names));

			safe();
			
		}
		
	}
	
	public static FileConfiguration get() {
		
		return config;
		
	}
	
}
