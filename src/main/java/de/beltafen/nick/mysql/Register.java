/*
 * Starts a repeating task on construction that runs SELECT * on the NickSystem table. The task
 * starts at once and repeats every 18000 ticks, and its result is discarded.
 */
package de.beltafen.nick.mysql;

import de.beltafen.nick.main.NickSystem;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class Register
{
	public Register()
	{
		register();
	}
	
	
	
	private void register()
	{
		Bukkit.getScheduler().scheduleSyncRepeatingTask(NickSystem.plugin, new Runnable() {
			
			@Override
			public void run() 
			{
				PreparedStatement ps;
				try {
					// Only the execution matters. An SQLException is printed, and the task runs
					// again next period.
					ps = MySQl.con.prepareStatement("SELECT * FROM NickSystem");
					ps.executeQuery();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			}
		}, 0L, 18000L); // 15 Minuten (Für 1 Minute: 1200L)
	}
	

}
