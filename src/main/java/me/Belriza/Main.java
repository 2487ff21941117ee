/*
 * Plugin entry point: on enable it stores itself in a static field, registers the join and leave
 * listeners and the command executors, and starts two repeating tasks on the main thread. The
 * first task counts one minute of playtime per online player in a per-player YAML file named by
 * UUID. It kicks players whose count reaches the weekly limit in week.playtime. The second task
 * clears every such file's count once on the weekday stored in week.startdate, and records the day
 * in week.resetdate so the reset does not repeat that day.
 */
package me.Belriza;

import commands.EnderChest;
import commands.PTime;
import commands.PtimeClear;
import commands.SetDailyPlaytime;
import commands.SetPlot;
import commands.SetSpawn;
import commands.SetStartDate;
import commands.Spawn;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import player.OnPlayerJoin;
import player.OnPlayerLeave;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable and read through getPlugin; it holds null until onEnable runs.
     */
    private static Main plugin;

    @Override
    public void onEnable() {

        plugin = this;

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new OnPlayerJoin(), this);
        pm.registerEvents(new OnPlayerLeave(), this);
        getCommand("setplaytime").setExecutor(new SetDailyPlaytime());
        getCommand("setstartday").setExecutor(new SetStartDate());
        getCommand("spawn").setExecutor(new Spawn());
        getCommand("setspawn").setExecutor(new SetSpawn());
        getCommand("ptime").setExecutor(new PTime());
        getCommand("ptimeclear").setExecutor(new PtimeClear());
        getCommand("setplot").setExecutor(new SetPlot());
        getCommand("ec").setExecutor(new EnderChest());
        Bukkit.getConsoleSender().sendMessage("§cServerManager enabled!");

        // every minute: count playtime of online players and kick those over the limit
        Bukkit.getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {
            // Bukkit runs 20 ticks per second, so the 1200-tick delay and period give one pass per
            // minute.
            @Override
            public void run() {
                for(Player players : Bukkit.getOnlinePlayers()){
                    // Players with this permission are neither counted nor kicked.
                    if (!players.hasPermission("Servermanager.noplaytime")){
                        // Without a weekly limit in the config, nothing is counted or saved.
                        if (Main.getPlugin().getConfig().isSet("week.playtime")){
                            UUID uuid = players.getUniqueId();
                            String playerfilename=uuid+".yml";
                            File cfgPath = new File(Main.getPlugin().getDataFolder(),playerfilename);
                            // loadConfiguration gives an empty configuration when the file does
                            // not exist yet, so a new player starts at playtime 0 and the save
                            // below creates the file.
                            FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
                            FileConfiguration cfg2 = Main.getPlugin().getConfig();
                            // With week.playtime at 120, a player reaches 120 after 120 one-minute
                            // passes and is kicked on the next pass; the count is not raised on
                            // the pass that kicks.
                            if (cfg.getInt("Player.playtime") >= cfg2.getInt("week.playtime")){
                                String ausgabe = null;
                                // Maps the stored start day back to its name; a value outside 0 to
                                // 6 leaves ausgabe null, and the message then shows "null".
                                switch (cfg2.getInt("week.startdate")){
                                    case 0:
                                        ausgabe = "Sunday";
                                        break;
                                    case 1:
                                        ausgabe = "Monday";
                                        break;
                                    case 2:
                                        ausgabe = "Tuesday";
                                        break;
                                    case 3:
                                        ausgabe = "Wednesday";
                                        break;
                                    case 4:
                                        ausgabe = "Thursday";
                                        break;
                                    case 5:
                                        ausgabe = "Friday";
                                        break;
                                    case 6:
                                        ausgabe = "Saturday";
                                        break;
                                }
                                players.kickPlayer("§cYou were kicked, because your playtime is expired! Try it on §a"+ausgabe+" §cagain!");
                            }else {
                                cfg.set("Player.playtime", cfg.getInt("Player.playtime")+1);
                            }

                            try {
                                // The file is saved on every pass, including the kick pass, when
                                // it is written back unchanged.
                                cfg.save(cfgPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }, 1200L, 1200L);

        // reset all stored playtimes once on the configured start day, from 00:01 on
        Bukkit.getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {
            @Override
            public void run() {
                // Timestamp inherits the java.util.Date getters, which read the JVM's default time
                // zone; getYear counts from 1900 and getMonth from 0.
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                int hour = timestamp.getHours();
                int minute = timestamp.getMinutes();
                int day = timestamp.getDay();
                // Packs the date into one int as year*10000 + month*100 + day, so month 3, day 5
                // of year Y becomes Y*10000 + 305, and each calendar day gets its own number.
                int date = (timestamp.getYear() + 1900) * 10000 + (timestamp.getMonth() + 1) * 100 + timestamp.getDate();
                FileConfiguration cfg = Main.getPlugin().getConfig();
                int configday = cfg.getInt("week.startdate");
                // At 00:00 both hour and minute are 0 and the test fails; from 00:01 on it passes,
                // and once week.resetdate equals today's number the later passes that day skip the
                // reset.
                if (day == configday && (hour > 00 || minute >= 01) && cfg.getInt("week.resetdate") != date){
                    File[] files = Main.getPlugin().getDataFolder().listFiles();
                    if (files != null){
                        for (int i = 0; i < files.length; i++){
                            // Every plain file other than config.yml is treated as a player file,
                            // so any other file in the data folder also gets Player.playtime set
                            // to 0.
                            if (!files[i].isDirectory() && !files[i].getName().equals("config.yml")){
                                FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(files[i]);
                                cfg2.set("Player.playtime", 0);
                                try {
                                    cfg2.save(files[i]);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Recorded even when listFiles returned null, so a failed listing is not
                    // retried that day.
                    cfg.set("week.resetdate", date);
                    Main.getPlugin().saveConfig();
                }
            }
        }, 20L, 1200L);
    }
    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§cServerManager deactivated!");
    }

    /**
     * Static accessor through which the command classes and tasks reach the config and data
     * folder.
     */
    public static Main getPlugin(){
        return plugin;
    }
}
