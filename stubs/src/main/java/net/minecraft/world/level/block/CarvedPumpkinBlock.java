// Stand-in for Minecraft's CarvedPumpkinBlock: its pattern helpers (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class CarvedPumpkinBlock {
    public static void clearPatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {
        forEach(match, b -> level.setBlock(b.getPos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS));
    }

    public static void updatePatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {
        forEach(match, b -> NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, b.getPos(), b.getState())));
    }

    private static void forEach(BlockPattern.BlockPatternMatch match, java.util.function.Consumer<BlockInWorld> action) {
        for (int x = 0; x < match.getWidth(); x++)
            for (int y = 0; y < match.getHeight(); y++)
                for (int z = 0; z < match.getDepth(); z++) action.accept(match.getBlock(x, y, z));
    }
}
