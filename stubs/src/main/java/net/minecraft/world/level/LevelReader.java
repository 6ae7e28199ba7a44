// Stand-in for Minecraft's LevelReader (host program, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    Holder<Biome> getBiome(BlockPos pos);

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * Both bounds fixed here, not per dimension type.
     */
    default int getMinBuildHeight() { return -64; }

    default int getMaxBuildHeight() { return 320; }
}
