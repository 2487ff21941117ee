/*
 * Lets a player with operator status or the servermanager.setstartdate permission pick the weekday
 * that starts the playtime week, stored as the number week.startdate. Main reads that number to
 * name the day in its kick message and to decide when its reset task clears all stored playtimes.
 * The value is saved only when the argument is one of the seven English day names.
 */
package commands;

import me.Belriza.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetStartDate implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command befehl, String label, String[] args) {
        if (sender instanceof Player){
            Player player = (Player) sender;
            if (player.isOp() || player.hasPermission("servermanager.setstartdate")){
                // Senders that are not players, or that lack the permission, get no reply at all,
                // and an empty single argument is also ignored without a message.
                if (args.length == 1){
                    if (!args[0].isEmpty()){
                        // Set by the default branch so that an unknown day name skips the save
                        // below.
                        boolean check = false;

                        FileConfiguration config = Main.getPlugin().getConfig();

                        // day numbers follow Timestamp.getDay(): 0 = Sunday
                        switch (args[0]){
                            case "Sunday":
                                config.set("week.startdate", 0);
                                break;
                            case "Monday":
                                config.set("week.startdate", 1);
                                break;
                            case "Tuesday":
                                config.set("week.startdate", 2);
                                break;
                            case "Wednesday":
                                config.set("week.startdate", 3);
                                break;
                            case "Thursday":
                                config.set("week.startdate", 4);
                                break;
                            case "Friday":
                                config.set("week.startdate", 5);
                                break;
                            case "Saturday":
                                config.set("week.startdate", 6);
                                break;
                            default:
                                check = true;
                                player.sendMessage("§aPlease type §c/setstartdate [Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday]");
                                break;
                        }

                        if (!check){
                            // The set call only changed the config in memory; saveConfig writes it
                            // to disk so the new day survives a restart.
                            Main.getPlugin().saveConfig();
                            player.sendMessage("§aThe start day was changed to §c"+args[0]);
                        }




                    }
                }else {
                    player.sendMessage("§aPlease type §c/setstartdate [Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday]");
                }
            }
        }

        return true;
    }
}
