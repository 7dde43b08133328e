/*
 * Reads and writes each player's autonick flag in the NickSystem table, keyed by UUID. setBoolType
 * uses getBoolType to choose between insert and update.
 */
package de.beltafen.nick.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Get_MySQl
{

	/**
	 * Returns TrueFalse from the first matching row, or -1 when there is no row or the query
	 * throws SQLException.
	 */
	public static int getBoolType(String uuid)
	{
		PreparedStatement ps;
		try {
			ps = MySQl.con.prepareStatement("SELECT TrueFalse FROM NickSystem WHERE SpielerUUID = ?");
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
			if (rs.next())
			{
				return (rs.getInt("TrueFalse"));
			}
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return (-1);
		
	}
	
	public static void setBoolType(String uuid, int Auto_Nick_true_or_false)
	{
		// -1 means no row, so an insert; any other value means an update. An SQL error in the
		// lookup also gives -1, which leads to an insert attempt.
		if (getBoolType(uuid) == -1)
		{
			PreparedStatement ps;
			try {
				ps = MySQl.con.prepareStatement("INSERT INTO NickSystem (SpielerUUID,TrueFalse) VALUES (?,?)");
				ps.setString(1, uuid);
				ps.setInt(2, Auto_Nick_true_or_false);
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		else
		{
			PreparedStatement ps;
			try 
			{
				ps = MySQl.con.prepareStatement("UPDATE NickSystem SET TrueFalse = ? WHERE SpielerUUID = ?");
				// The indices follow the placeholder order in the UPDATE: the value is 1 and the
				// UUID is 2.
				ps.setString(2, uuid);
				ps.setInt(1, Auto_Nick_true_or_false);
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		
		
	}
		
}
