// Stand-in for Minecraft's BlockPlaceContext (host program, not rebuilt).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Level level;
    private final BlockHitResult hit;

    public BlockPlaceContext(Level level, BlockHitResult hit) {
        this.level = level;
        this.hit = hit;
    }

    public Level getLevel() { return level; }

    public BlockPos getClickedPos() {
        BlockPos clicked = hit.getBlockPos();
        // Replaceability here ignores the item being placed, which Minecraft's context-aware check
        // considers.
        return level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hit.getDirection());
    }
}
