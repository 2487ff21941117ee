// Stand-in for the Bukkit API 1.12.2, not the real Bukkit: only the members that ServerManager and the stand-in host call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface Player extends CommandSender, OfflinePlayer {
    Location getLocation();

    boolean teleport(Location location);

    void kickPlayer(String message);

    Inventory getEnderChest();

    InventoryView openInventory(Inventory inventory);
}
