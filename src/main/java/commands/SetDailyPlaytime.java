/*
 * Lets an op or holder of servermanager.setplaytime set week.playtime in the plugin config and
 * saves it to disk; this is the weekly allowance in minutes used by the remaining-time report.
 * Console senders get false, so Bukkit answers with the command's usage.
 */
package commands;

import me.Belriza.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetDailyPlaytime implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command befehl,
			String label, String args[]) {

		if(sender instanceof Player){

			Player player = (Player) sender;
			if(player.isOp() || player.hasPermission("servermanager.setplaytime")){
		
			if(args.length == 1){
				
				if(!args[0].isEmpty() && isNumeric(args[0])){
				FileConfiguration config = Main.getPlugin().getConfig();
				// Cannot throw, since isNumeric has just parsed the same string.
				config.set("week.playtime", Integer.parseInt(args[0])); 

				Main.getPlugin().saveConfig();
				player.sendMessage("§aThe weekly playtime was changed to §c" + args[0] + "§a minutes");
				}
				else{player.sendMessage("§cThe number have to be integer");}
			}
			else{
				player.sendMessage("§aPlease type §c/setplaytime [Time in minutes]");
			}
			}
			else{player.sendMessage("§cYou have no permissions to use this command");}
		}
		else{
			
			return false;
		}
		return true;
		
	}
	/**
	 * True only when Integer.parseInt accepts the text, so 3000000000, 1.5 and null are rejected
	 * while negative values such as -5 pass.
	 */
	public static boolean isNumeric(String strNum) {
	    if (strNum == null) {
	        return false;
	    }
	    try {
	        Integer.parseInt(strNum);
	    } catch (NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
}
