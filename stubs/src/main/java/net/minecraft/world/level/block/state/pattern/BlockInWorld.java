// Stand-in for Minecraft's BlockInWorld (host program, not rebuilt).
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public record BlockInWorld(LevelReader level, BlockPos getPos) {
    /**
     * Reads the level on every call; the game caches the state after the first read.
     */
    public BlockState getState() { return level.getBlockState(getPos); }

    public static Predicate<BlockInWorld> hasState(Predicate<BlockState> state) { return b -> state.test(b.getState()); }
}
