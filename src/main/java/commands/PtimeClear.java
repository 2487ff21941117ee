/*
 * Resets a player's Player.playtime to 0 in the UUID-named YAML file in the plugin data folder,
 * the same value the remaining-time report subtracts from the weekly allowance. Players need op or
 * servermanager.ptimeclear and exactly one name; the console only needs one name. A target without
 * an existing file is reported as missing and no file is written. Save errors are printed as a
 * stack trace, yet the success message is still sent.
 */
package commands;

import java.io.File;
import java.io.IOException;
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

public class PtimeClear implements CommandExecutor {

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command befehl,
			String label, String args[]) {


		if(sender instanceof Player){
			String playername;
			UUID uuid;

			Player player = (Player) sender;
			if(args.length == 1 && (player.isOp() || player.hasPermission("servermanager.ptimeclear"))){
				OfflinePlayer targetPlayer = Bukkit.getOfflinePlayer(args[0]);

				if(new File(Main.getPlugin().getDataFolder(), targetPlayer.getUniqueId() + ".yml").exists()){
					playername = targetPlayer.getName();
					uuid = targetPlayer.getUniqueId();
					String playerfilename = uuid + ".yml";
					File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);


					// Only this key changes; the rest of the loaded file, such as the plot flag,
					// is written back as it was.
					cfg.set("Player.playtime", 0);

					try {
						cfg.save(cfgPath);
					} catch (IOException e) {

						e.printStackTrace();
					}
					player.sendMessage("§aThe playtime of §c" + playername + " §awas resetted");	
				}
				else{
					playername = targetPlayer.getName();
					player.sendMessage("§cThe Player §a" + playername + " §cdoes not exist");	
				}	
			}
			else if (player.isOp() || player.hasPermission("servermanager.ptimeclear")) {
				player.sendMessage("§cPlease use §a /ptimeclear [Player]");
			}
			else{player.sendMessage("§cYou have no permissions to use this command");}
		}
		else if(args.length == 1){
			OfflinePlayer targetPlayer = Bukkit.getOfflinePlayer(args[0]);
			String playername ;
			playername = targetPlayer.getName();
			UUID uuid = targetPlayer.getUniqueId();
			String playerfilename = uuid + ".yml";
			File cfgPath = new File(Main.getPlugin().getDataFolder(), playerfilename);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);


			// Checking existence before saving keeps a lookup of an unknown name from creating a
			// new file.
			if(cfgPath.exists()){
				cfg.set("Player.playtime", 0);
				try {
					cfg.save(cfgPath);
				} catch (IOException e) {

					e.printStackTrace();
				}

				Bukkit.getConsoleSender().sendMessage("§aThe playtime of §c" + playername + " §awas resetted");
			}
			else{
				Bukkit.getConsoleSender().sendMessage("§cThe Player §a" + playername + " §cdoes not exist");				}

		}
		else{

			Bukkit.getConsoleSender().sendMessage("§cPlease use §a /ptimeclear [Player]");	
		}
		return true;
	}
}
