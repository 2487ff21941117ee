// Stand-in for the Bukkit API 1.12.2, not the real Bukkit: only the members that ServerManager and the stand-in host call.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    @Deprecated
    OfflinePlayer getOfflinePlayer(String name);

    World getWorld(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
