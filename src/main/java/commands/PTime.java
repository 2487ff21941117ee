/*
 * Reports how many minutes of the weekly playtime allowance are left. The figure is week.playtime
 * from the plugin config minus Player.playtime from a per-player YAML file named after the UUID in
 * the plugin data folder. With no arguments a player sees their own figure. With one name, an op
 * or holder of servermanager.ptimeadmin sees that player's figure, and the console must always
 * give one name. A named player counts as existing only when their file is present, and every path
 * returns true, so Bukkit never shows the usage text.
 */
package commands;

import java.io.File;
import java.util.UUID;

import me.Belriza.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PTime implements CommandExecutor{

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command befehl,
			String label, String args[]) {


		if(sender instanceof Player){

			Player player = (Player) sender;
			// getOfflinePlayer by name returns an object even for names that never joined, so the
			// presence of the data file is the existence test.
			if(args.length == 1 && (player.isOp() || player.hasPermission("servermanager.ptimeadmin"))){
				String playername;
				UUID uuid;
				OfflinePlayer targetPlayer = Bukkit.getOfflinePlayer(args[0]);
				if(new File(Main.getPlugin().getDataFolder(), targetPlayer.getUniqueId() + ".yml").exists()){
					playername = targetPlayer.getName();
					uuid = targetPlayer.getUniqueId();
					String playerfilename = uuid  + ".yml";
					File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
					int playtime = cfg.getInt("Player.playtime");
					FileConfiguration cfg2 = Main.getPlugin().getConfig();
					int weekplaytime = cfg2.getInt("week.playtime");

					// Example: an allowance of 600 and 450 played minutes gives 150; when played
					// minutes exceed the allowance the negative difference is printed unchanged.
					int differenz = weekplaytime - playtime;
					player.sendMessage("§aThe Player §c" + playername + " §ahas still §c" + differenz + " §aminutes remaining in the current week");	
				}
				else{
					playername = targetPlayer.getName();
					player.sendMessage("§cThe Player §a" + playername + " §cdoes not exist");	

				}
			}	
				else if (args.length == 1 && !player.isOp() && !player.hasPermission("servermanager.ptimeadmin")) {
					player.sendMessage("§cYou have no permissions to use this command");
					player.sendMessage("§cPlease use /ptime");
				}
				else if (args.length > 1){
					player.sendMessage("§aYou can use §c/ptime §aor §c/ptime [Player]");
				}
			// A missing own file loads as an empty configuration, so playtime reads as 0 and the
			// whole weekly allowance is reported.
			if (args.length == 0) {

				UUID uuid = player.getUniqueId();
				String playerfilename = uuid  + ".yml";
				File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
				int playtime = cfg.getInt("Player.playtime");
				FileConfiguration cfg2 = Main.getPlugin().getConfig();
				int weekplaytime = cfg2.getInt("week.playtime");

				int differenz = weekplaytime - playtime;
				player.sendMessage("§aYou can still play §c" + differenz + " §aminutes in the current week");	
			}
		}
		else{	

			if(args.length == 1){
				OfflinePlayer targetPlayer = Bukkit.getOfflinePlayer(args[0]);
				String playername = targetPlayer.getName();
				UUID uuid = targetPlayer.getUniqueId();
				String playerfilename = uuid  + ".yml";
				File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
				int playtime = cfg.getInt("Player.playtime");

				// The file is loaded before this check, but its value is only used when the file
				// exists.
				if(cfgPath.exists()){
					FileConfiguration cfg2 = Main.getPlugin().getConfig();
					int weekplaytime = cfg2.getInt("week.playtime");

					int differenz = weekplaytime - playtime;
					Bukkit.getConsoleSender().sendMessage("§aThe Player §c" + playername + " §ahas still §c" + differenz + " §aminutes remaining in the current week");	
				}
				else{
					Bukkit.getConsoleSender().sendMessage("§cThe Player §a" + playername + " §cdoes not exist");						}
			}
			else{

				Bukkit.getConsoleSender().sendMessage("§cPlease use §a /ptime [Player]");
			}

		}
		return true;
	}


}
