// Stand-in for Minecraft's BlockPredicate (host program, not rebuilt).
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    static BlockPredicate allOf(BlockPredicate... predicates) {
        return (level, pos) -> List.of(predicates).stream().allMatch(p -> p.test(level, pos));
    }

    static BlockPredicate matchesBlocks(Block... blocks) {
        return (level, pos) -> List.of(blocks).contains(level.getBlockState(pos).getBlock());
    }

    static BlockPredicate wouldSurvive(BlockState state, Vec3i offset) {
        return (level, pos) -> state.canSurvive(level, pos.offset(offset));
    }
}
