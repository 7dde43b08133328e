/*
 * Keeps one static YAML configuration backed by plugins/NickSystem/config.yml, read once when the
 * class loads. The create method writes defaults and saves only if the file is absent, load
 * rereads it, safe writes it back, and get hands out the shared object that the other classes
 * query.
 */
package de.beltafen.nick.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigYML {

	private static File file = new File("plugins/NickSystem", "config.yml");
	/**
	 * If the file does not exist yet, loadConfiguration yields an empty configuration, which
	 * create then fills.
	 */
	private static FileConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	public static void load() {
		
		try {
			// Any failure is only printed to the console; no exception reaches the caller.
			config.load(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void safe() {
		
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void create() {

		if (!file.exists()) {
			
			config.set("Nick_permission.use", "nick.use");
			config.set("Nick_permission.realname", "nick.realname");
			config.set("Nick_Skinworld", "Skinworld");
			ArrayList<String> Disabled_worlds = new ArrayList<>();
			Disabled_worlds.add("world");
			config.set("Disabled_worlds", Disabled_worlds);
			
			config.set("Use_MySQl", true);
			config.set("MySQl_url", "localhost");
			config.set("MySQl_port", "3306");
			config.set("MySQl_database", "Nicksystem");
			config.set("MySQl_user", "root");
			config.set("MySQl_password", "");
			
			config.set("Nicktag.enable", true);
			config.set("Nicktag.displayname", "&5Autonick &7<Rechtsklick>");
			// Stored as the text "1"; NickTag converts it with Integer.valueOf and subtracts 1, so
			// slot 1 is inventory index 0.
			config.set("Nicktag.slot", "1");

			config.set("Tablist.prefix", "&7[Prefix] &f");
			config.set("Tablist.suffix", " &e[Suffix]");
			config.set("Tablist.scoreboardname", "zzzzzNick");
			config.set("Chatformat", "&7[Prefix] &f%name% &e[Suffix] &7» &f%message%");

			safe();
			
		}
		
	}
	
	public static FileConfiguration get() {
		
		return config;
		
	}
	
}
