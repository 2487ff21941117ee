/*
 * Opens the sending player's own ender chest inventory on command; non-player senders get no
 * reply, and the method returns true either way.
 */
package commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderChest implements CommandExecutor{

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command befehl,
			String label, String args[]) {

		 if (sender instanceof Player) 
	        {
			 Player player = (Player) sender;
			 player.openInventory(player.getEnderChest());
	        }

		return true;
		
	}
	

}
