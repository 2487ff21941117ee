/*
 * Teleports the calling player to the spawn that SetSpawn stored under the week.spawnx,
 * week.spawny and week.spawnz config keys, in the world named "world". It takes no arguments, and
 * console senders get an error message instead.
 */
package commands;

import me.Belriza.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command befehl, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;

            if (args.length == 0){
                FileConfiguration cfg = Main.getPlugin().getConfig();
                // Only the x key is checked; if y or z were missing, getInt would yield 0 for
                // them.
                if (cfg.isSet("week.spawnx")){
                    int xCord = cfg.getInt("week.spawnx");
                    int yCord = cfg.getInt("week.spawny");
                    int zCord = cfg.getInt("week.spawnz");

                    // Bukkit.getWorld returns null when no world with this name is loaded.
                    World world = Bukkit.getWorld("world");
                    Location loc = new Location(world, xCord, yCord, zCord);
                    player.teleport(loc);
                    player.sendMessage("§aYou were teleported to the spawn");
                }else {
                    player.sendMessage("§cThe spawn is not set, please contact a admin");
                }
            }else {
                player.sendMessage("§cPlease use §a/spawn");
            }

        }else {
            sender.sendMessage("§cOnly Player can use this command");
        }

        return true;
    }
}
