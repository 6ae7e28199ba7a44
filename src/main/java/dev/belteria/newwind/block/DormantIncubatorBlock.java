package dev.belteria.newwind.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The incubator an infected undead leaves where it dies. It is a point of interest that keeps
 * infection blocks nearby alive.
 */
public class DormantIncubatorBlock extends Block {
    /** Half a block tall, like the active incubator. */
    protected static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 8, 16);

    public DormantIncubatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
