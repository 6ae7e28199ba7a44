/*
 * Supplies the growing tip shared by two infection plants. Vanilla's head logic decides when to
 * grow; this class widens the allowed targets to still water and marks a new tip as waterlogged
 * when it grew into water. The water check is read before the base growth step and applied after
 * it, so randomTick depends on that order. Fluid state and water ticking go through
 * InfectionSupport, as in the stem blocks.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The growing tip shared by the infection grass and the hanging vine. It can grow into air or
 * still water, and a tip grown into water is waterlogged.
 */
public abstract class InfectionGrowingHeadBlock extends GrowingPlantHeadBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    protected InfectionGrowingHeadBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
                                        boolean scheduleFluidTicks, double growPerTickProbability) {
        // growPerTickProbability is the chance, on each random tick, that the vanilla base class
        // tries to grow.
        super(properties, growthDirection, shape, scheduleFluidTicks, growPerTickProbability);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The base call adds vanilla's AGE property; skipping it would leave the head without the
        // age that its growth reads.
        super.createBlockStateDefinition(builder);
        builder.add(WATERLOGGED);
    }

    /**
     * Flowing water fails the source check, so a tip never grows into a current; every other block
     * also stops growth.
     */
    @Override
    protected boolean canGrowInto(BlockState state) {
        // Air, or a still water source that the new tip takes in as its waterlogging.
        return state.isAir() || (state.is(Blocks.WATER) && state.getFluidState().isSource());
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos next = pos.relative(growthDirection);
        // Read before growing, since the new tip replaces the water it grows into.
        boolean water = InfectionSupport.waterAt(level, next);
        super.randomTick(state, level, pos, random);
        // If growth happened, the new tip now stands at next; if it did not, next still holds
        // whatever blocked it.
        BlockState grown = level.getBlockState(next);
        // Only a tip of this same block is changed, so a failed growth never rewrites a foreign
        // block. For example, with water true and a new tip at next, that tip becomes WATERLOGGED
        // true.
        if (grown.is(this)) {
            // UPDATE_ALL notifies the neighbours and sends the change to clients.
            level.setBlock(next, grown.setValue(WATERLOGGED, water), Block.UPDATE_ALL);
        }
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs with the current state before the base update, which may turn the head into a stem.
        InfectionSupport.tickWater(state, level, pos);
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
