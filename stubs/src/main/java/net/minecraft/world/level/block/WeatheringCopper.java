// Stand-in for Minecraft's WeatheringCopper (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Optional;

public interface WeatheringCopper {
    static Optional<Block> getNext(Block block) {
        // Only the three full copper blocks age here; the game also ages cut copper, stairs, slabs
        // and more.
        return Optional.ofNullable(Map.of(Blocks.COPPER_BLOCK, Blocks.EXPOSED_COPPER, Blocks.EXPOSED_COPPER, Blocks.WEATHERED_COPPER,
                Blocks.WEATHERED_COPPER, Blocks.OXIDIZED_COPPER).get(block));
    }
}
