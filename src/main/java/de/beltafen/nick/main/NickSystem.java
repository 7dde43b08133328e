/*
 * Entry point of the nick plugin. On enable it stores itself in a static field, gets reflective
 * access to the profile name field, creates and reads the message, config and nickname files, and
 * registers the nick command and three listeners. It then creates the skin world and, only if the
 * config enables it, opens MySQL and starts the repeating query. The static collections are shared
 * state that NickAPI reads and changes while players nick and unnick.
 */
package de.beltafen.nick.main;

import com.mojang.authlib.GameProfile;

import de.beltafen.nick.commands.Commands;
import de.beltafen.nick.files.ConfigYML;
import de.beltafen.nick.files.MessagesYML;
import de.beltafen.nick.files.NicknamesYML;
import de.beltafen.nick.listeners.Autonick;
import de.beltafen.nick.listeners.Chatformat;
import de.beltafen.nick.listeners.NickTag;
import de.beltafen.nick.managers.Packets;
import de.beltafen.nick.messages.Messages;
import de.beltafen.nick.mysql.MySQl;
import de.beltafen.nick.mysql.Register;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NickSystem extends JavaPlugin
{
	
	/**
	 * Set first in onEnable, because NickAPI and Register schedule their tasks against this
	 * instance.
	 */
	public static NickSystem plugin;
	
	/**
	 * Maps a nicked player to the real name saved on the first nick; unnick reads and removes the
	 * entry.
	 */
	public static HashMap<Player,String> nickedPlayer = new HashMap<>();
	/**
	 * Reflective handle on the GameProfile name. It is null until onEnable runs, so any nick call
	 * before then fails.
	 */
	public static Field nameField;
	/**
	 * Pool of free nicknames: nick removes the chosen name, and unnick adds the old nickname back.
	 */
	public static ArrayList<String> nicknames = new ArrayList<>();
	public static ArrayList<String> disabledworlds = new ArrayList<>();	
	
	public void onEnable()
	{
		
		plugin = this;
		
		nameField = Packets.getField(GameProfile.class, "name"); //Initialize the Field
		
		//Creating Files
		MessagesYML.create();
		// Files are created before anything reads them. Messages must be loaded before the startup
		// broadcast below, which uses Prefix and Plugin_active.
		ConfigYML.create();
		NicknamesYML.create();
		//Load Messages from MessagesYML
		Messages.registerMessages();
		
		nicknames.addAll(NicknamesYML.get().getStringList("Nicknames"));
		disabledworlds.addAll(ConfigYML.get().getStringList("Disabled_worlds"));
		//Register /nick Command
		getCommand("nick").setExecutor(new Commands());
		
		//Register Events
		Bukkit.getPluginManager().registerEvents(new NickTag(), this);
		Bukkit.getPluginManager().registerEvents(new Chatformat(), this);	
		Bukkit.getPluginManager().registerEvents(new Autonick(), this);
		
		//Say Plugin successfully enabled!
		Bukkit.broadcastMessage(Messages.Prefix + Messages.Plugin_active);
		
		
		
		
		//Create the Nick-Skinworld
		Bukkit.createWorld(WorldCreator.name(ConfigYML.get().getString("Nick_Skinworld")));
		
		// MySQL is used only when Use_MySQl is true. The table is created before Register starts
		// querying it.
		if (ConfigYML.get().getBoolean("Use_MySQl"))
		{
			MySQl.connect();
			MySQl.createTable();
			new Register();
		}
		
	}
	
	
	public void onDisable()
	{

	}
	
}
