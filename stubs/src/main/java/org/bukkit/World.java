// Stand-in for the Bukkit API 1.12.2, not the real Bukkit: only the members that ServerManager and the stand-in host call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Environment getEnvironment();

    enum Environment {
        NORMAL, NETHER, THE_END
    }
}
