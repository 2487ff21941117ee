// Stand-in host, not Minecraft and not a real Bukkit server: no network, no physics, no terrain beyond a flat ground.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {
    public final List<String> messages = new ArrayList<String>();
    public Inventory openInventory;
    private final StandInServer server;
    private final String name;
    private Location location;
    private final Inventory enderChest = new Inventory() {
        @Override
        public String toString() {
            return "the ender chest of " + name;
        }
    };

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        teleport(location);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return StandInServer.offlineUuid(name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + StandInServer.strip(message));
    }

    @Override
    public boolean isOp() {
        return server.ops.contains(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public boolean hasPermission(String node) {
        return isOp() || server.permissions(name).contains(node.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    @Override
    public boolean teleport(Location target) {
        location = new Location(target.getWorld(), target.getX(), target.getY(), target.getZ());
        // Always reports success here, whereas Bukkit's teleport can return false when the move is
        // refused.
        return true;
    }

    @Override
    public void kickPlayer(String message) {
        // Only logs the kick to the console and removes the player via the host; a real server
        // also disconnects the client.
        server.getConsoleSender().sendMessage(name + " was kicked: " + message);
        server.quit(this);
    }

    @Override
    public Inventory getEnderChest() {
        return enderChest;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        server.getConsoleSender().sendMessage(name + " opened " + inventory);
        return new InventoryView() {
        };
    }
}
