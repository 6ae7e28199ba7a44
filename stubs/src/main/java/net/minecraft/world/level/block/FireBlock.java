// Stand-in for Minecraft's FireBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public class FireBlock extends Block {
    private final Map<Block, Integer> igniteOdds = new HashMap<>();
    private final Map<Block, Integer> burnOdds = new HashMap<>();

    public FireBlock(Properties properties) {
        super(properties);
    }

    public void setFlammable(Block block, int encouragement, int flammability) {
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    /**
     * Keyed by block; Minecraft's lookup takes a state and gives 0 when it is waterlogged.
     */
    public int getIgniteOdds(Block block) { return igniteOdds.getOrDefault(block, 0); }

    public int getBurnOdds(Block block) { return burnOdds.getOrDefault(block, 0); }
}
