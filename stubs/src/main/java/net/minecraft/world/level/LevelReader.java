// Stand-in for Minecraft's LevelReader (host program, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    default int getMinBuildHeight() { return -64; }

    default int getMaxBuildHeight() { return 320; }
}
