// Stand-in host, not Minecraft and not a real Bukkit server: no network, no physics, no terrain beyond a flat ground.
package standin;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

// a world keeps the blocks set in it; elsewhere it is flat ground: bedrock at y 0, dirt up to y 3, grass at y 4
public class StandInWorld implements World {
    private final String name;
    private final Environment environment;
    private final Map<String, Material> blocks = new HashMap<String, Material>();

    public StandInWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public Block getBlockAt(final int x, final int y, final int z) {
        final String key = x + "," + y + "," + z;
        return new Block() {
            @Override
            public Material getType() {
                Material type = blocks.get(key);
                if (type != null) {
                    return type;
                }
                return y == 0 ? Material.BEDROCK : y > 0 && y < 4 ? Material.DIRT : y == 4 ? Material.GRASS : Material.AIR;
            }

            @Override
            public void setType(Material type) {
                blocks.put(key, type);
            }
        };
    }
}
