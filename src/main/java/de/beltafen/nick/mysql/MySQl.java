/*
 * Opens one shared JDBC connection to MySQL from the MySQl_* config values and creates the
 * NickSystem table of player UUID and integer flag. connect must run before createTable, which
 * uses con. If connect fails, con keeps its old value, null at first.
 */
package de.beltafen.nick.mysql;

import de.beltafen.nick.files.ConfigYML;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQl
{
	
	public static Connection con;
	
	public static void connect()
	{
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + ConfigYML.get().getString("MySQl_url") + ":" + ConfigYML.get().getString("MySQl_port") + "/" + ConfigYML.get().getString("MySQl_database"), ConfigYML.get().getString("MySQl_user"), ConfigYML.get().getString("MySQl_password"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void createTable()
	{
		try {
			con.prepareStatement("CREATE TABLE IF NOT EXISTS NickSystem (SpielerUUID VARCHAR(100), TrueFalse INT)").executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
