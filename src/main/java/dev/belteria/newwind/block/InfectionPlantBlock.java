/*
 * Implements a small infection plant that must stand on an infection block or on dirt, and is
 * removed as soon as that ground is lost. Placing it by hand marks it non-natural and waterlogs it
 * if there is water at that spot. The NATURAL flag then controls random ticking, which is where
 * decay happens. Fluid state and water ticking are passed to InfectionSupport, as in the growing
 * infection plants.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A low infection plant (the infection vine, the spores and the short infection grass) standing on
 * the infection block or on dirt. Natural plants decay without incubator support; player-placed
 * ones are not natural.
 */
public class InfectionPlantBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty NATURAL = InfectionSupport.NATURAL;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * 12 by 13 by 12 pixels and centred, three pixels short of a full block.
     */
    protected static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public InfectionPlantBlock(BlockBehaviour.Properties properties) {
        // Forces the roots sound over any sound set in the given properties.
        super(properties.sound(SoundType.ROOTS));
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(NATURAL, true)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NATURAL, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Checked at the clicked position, which is where the plant itself will go.
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // NATURAL false keeps placed plants out of random ticking, so they never decay; the
        // default state stays natural for plants set by other code.
        return this.defaultBlockState().setValue(NATURAL, false).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Only the block directly below counts; the other neighbours play no part. Vanilla
        // block-item placement also checks canSurvive, so the plant cannot be placed on any other
        // ground.
        return below.is(ModBlocks.INFECTION_BLOCK.get()) || below.is(BlockTags.DIRT);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Losing the ground removes the plant at once, with no drops.
        if (direction == Direction.DOWN && !this.canSurvive(state, level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        // Reached for every change on the other sides, and for a change below that still leaves
        // valid ground.
        InfectionSupport.tickWater(state, level, pos);
        return state;
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Only natural plants tick, so the decay in randomTick never reaches placed ones.
        return state.getValue(NATURAL);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Runs only for natural plants, as isRandomlyTicking allows.
        InfectionSupport.decayWithoutSupport(level, pos);
    }
}
