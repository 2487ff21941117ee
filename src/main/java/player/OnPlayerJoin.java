/*
 * Creates a YAML file named by the player's UUID in the plugin's data folder with playtime zero on
 * a first join, and replaces the join message with a coloured one naming the player.
 */
package player;

import java.io.File;
import java.io.IOException;

import me.Belriza.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        File cfgPath = new File(Main.getPlugin().getDataFolder(), player.getUniqueId() + ".yml");
        // Only a missing file is written, so a rejoin keeps the stored playtime.
        if (!cfgPath.exists()){
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgPath);
            cfg.set("Player.playtime", 0);
            try {
                cfg.save(cfgPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        event.setJoinMessage("§aThe Player §c" + player.getName() + " §ajoined the server");
    }
}
