// Stand-in for Minecraft's BiomeColors (host program, not rebuilt).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public final class BiomeColors {
    // The stand-in levels have no biomes: every position has the default biome water colour.
    private static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    private BiomeColors() {}

    public static int getAverageWaterColor(BlockGetter level, BlockPos pos) { return DEFAULT_WATER_COLOR; }
}
