/*
 * Sets the server spawn point either from three typed coordinates or from the player's own block
 * position, and only for players with the servermanager.setspawn permission or operator status.
 * Both paths write the coordinates to the week.spawnx, week.spawny and week.spawnz config keys
 * that Spawn later reads, and then save the config. They then run the vanilla setworldspawn
 * command as the console and put a bedrock block one below the spawn as a marker. Only the
 * current-position path refuses the Nether and the End.
 */
package commands;

import me.Belriza.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command befehl, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player)sender;
            if (player.hasPermission("servermanager.setspawn") || player.isOp()){
                // The three-argument form is tried first and the zero-argument form second; any
                // other count, or a coordinate that fails the numeric check, falls through to the
                // usage message.
                if (args.length == 3 && SetDailyPlaytime.isNumeric(args[0]) && SetDailyPlaytime.isNumeric(args[1]) && SetDailyPlaytime.isNumeric(args[2])){

                    int xCord = Integer.parseInt(args[0]);
                    int yCord = Integer.parseInt(args[1]);
                    int zCord = Integer.parseInt(args[2]);

                    FileConfiguration cfg = Main.getPlugin().getConfig();
                    cfg.set("week.spawnx", xCord);
                    cfg.set("week.spawny", yCord);
                    cfg.set("week.spawnz", zCord);
                    Main.getPlugin().saveConfig();

                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    // Running setworldspawn through the console keeps the world's own spawn in
                    // step with the values just stored in the config.
                    String command = "setworldspawn "+xCord+" "+yCord+" "+zCord;
                    Bukkit.dispatchCommand(console, command);
                    player.sendMessage("§aThe spawn location was changed to §cx="+xCord+", z="+zCord+", y="+yCord);

                    // This path places the marker in the world named "world", whatever world the
                    // sender is standing in.
                    World world = Bukkit.getWorld("world");
                    Location blockloc = new Location(world, xCord, yCord - 1, zCord);
                    blockloc.getBlock().setType(Material.BEDROCK);


                }else if (args.length == 0){
                    Location loc = player.getLocation();
                    // getBlockX, getBlockY and getBlockZ floor the exact position, so standing at
                    // x=10.7, y=64.0, z=-3.2 stores 10, 64 and -4.
                    int xCord = loc.getBlockX();
                    int yCord = loc.getBlockY();
                    int zCord = loc.getBlockZ();

                    // Only these two environments are refused, so any other environment is
                    // accepted as the overworld.
                    if (loc.getWorld().getEnvironment() != World.Environment.NETHER && loc.getWorld().getEnvironment() != World.Environment.THE_END){

                        FileConfiguration cfg = Main.getPlugin().getConfig();
                        cfg.set("week.spawnx", xCord);
                        cfg.set("week.spawny", yCord);
                        cfg.set("week.spawnz", zCord);
                        Main.getPlugin().saveConfig();

                        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                        String command = "setworldspawn "+xCord+" "+yCord+" "+zCord;
                        Bukkit.dispatchCommand(console, command);

                        player.sendMessage("§aThe spawn location was changed to §cx="+xCord+", z="+zCord+", y="+yCord);

                        // mark the block below the player's feet
                        Location blockloc = player.getLocation().add(0, -1, 0);
                        blockloc.getBlock().setType(Material.BEDROCK);
                    }else {
                        player.sendMessage("§cThe spawn can only be set in the overworld");
                    }

                }else {
                    player.sendMessage("§cPlease use §a/setspawn §cor §a/setspawn <X-cord> <Y-cord> <Z-cord>");
                }
            }else {
                player.sendMessage("§cYou have no permissions to use this command");
            }
        }else {
            sender.sendMessage("Only player can use this command");
        }

        // Returning true in every branch means Bukkit never prints the command's usage text; this
        // method sends its own messages instead.
        return true;
    }
}
