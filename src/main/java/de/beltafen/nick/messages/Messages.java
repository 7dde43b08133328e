/*
 * Holds every chat text as a static string. registerMessages loads them all from the messages file
 * and converts & colour codes to §. The fields stay null until that call, so it must run before
 * any message is sent, as onEnable does.
 */
package de.beltafen.nick.messages;

import de.beltafen.nick.files.MessagesYML;

public class Messages
{
	
	public static String Prefix;
	public static String Plugin_active;
	public static String Must_be_player;
	public static String No_permissions;
	public static String Help1;
	public static String Help2;
	public static String Help3;
	public static String Help4;
	public static String Help5;
	public static String No_MySQl;
	
	public static String Autonick_enable;
	public static String Autonick_disable;

	/**
	 * Holds the placeholder %name%, which nick replaces with the new nickname.
	 */
	public static String Nick_change;
	public static String Nick_delete;
	
	public static String No_Nick;
	
	public static String Wrong_World;
	public static String No_nicked_players;
	public static String No_skin;
	public static String Not_allowed_name;
	public static String Max16;
	
	/**
	 * Reloads the file first, then reads each key. Help.1 to Help.5 are nested paths under Help,
	 * and every value gets & replaced by §. For example, "&aHi" becomes "§aHi".
	 */
	public static void registerMessages()
	{
		MessagesYML.load();
		Prefix = MessagesYML.get().getString("Prefix").replace('&', '§');
		Plugin_active = MessagesYML.get().getString("Plugin_active").replace('&', '§');
		Must_be_player = MessagesYML.get().getString("Must_be_player").replace('&', '§');
		No_permissions = MessagesYML.get().getString("No_permissions").replace('&', '§');
		Help1 = MessagesYML.get().getString("Help.1").replace('&', '§');
		Help2 = MessagesYML.get().getString("Help.2").replace('&', '§');
		Help3 = MessagesYML.get().getString("Help.3").replace('&', '§');
		Help4 = MessagesYML.get().getString("Help.4").replace('&', '§');
		Help5 = MessagesYML.get().getString("Help.5").replace('&', '§');
		No_MySQl = MessagesYML.get().getString("No_MySQl").replace('&', '§');
		Autonick_enable = MessagesYML.get().getString("Autonick_enable").replace('&', '§');
		Autonick_disable = MessagesYML.get().getString("Autonick_disable").replace('&', '§');
		Nick_change = MessagesYML.get().getString("Nick_change").replace('&', '§');
		Nick_delete = MessagesYML.get().getString("Nick_delete").replace('&', '§');
		No_Nick = MessagesYML.get().getString("No_Nick").replace('&', '§');
		Wrong_World = MessagesYML.get().getString("Wrong_World").replace('&', '§');
		No_nicked_players = MessagesYML.get().getString("No_nicked_players").replace('&', '§');
		No_skin = MessagesYML.get().getString("No_skin").replace('&', '§');
		Not_allowed_name = MessagesYML.get().getString("Not_allowed_name").replace('&', '§');
		Max16 = MessagesYML.get().getString("Max16").replace('&', '§');
	}
	
}
