/*
 * Replaces each player's quit message with a coloured one naming that player.
 */
package player;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnPlayerLeave implements Listener {

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        event.setQuitMessage("§aThe Player §c" + event.getPlayer().getName() + " §aleft the server");
    }
}
