package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The incubator an infected undead leaves where it dies. It is a point of interest that keeps
 * infection blocks nearby alive, and it wakes on a random tick into an active incubator unless
 * a cleric clears it first.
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

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState(), Block.UPDATE_ALL);
    }
}
