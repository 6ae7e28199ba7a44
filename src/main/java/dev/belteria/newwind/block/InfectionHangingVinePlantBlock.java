/*
 * Defines the stem hanging below the infection hanging vine head, which grows downward. Vanilla
 * body logic handles the shape and the conversion to the head. Fluid state, water ticking and
 * decay go through InfectionSupport. NATURAL alone decides whether the stem gets random ticks, so
 * only natural stems can decay. SPORES is declared and given a default here, but no method of this
 * class reads it.
 */
package dev.belteria.newwind.block;

import com.mojang.serialization.MapCodec;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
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
 * The stem of the hanging vine. SPORES marks a stem section that bears spores; the head copies
 * NATURAL and WATERLOGGED into it as it grows, and only natural stems decay without support.
 */
public class InfectionHangingVinePlantBlock extends GrowingPlantBodyBlock implements SimpleWaterloggedBlock {
    /**
     * Codec built from the single-properties constructor; codec() returns it, as the base class
     * requires.
     */
    public static final MapCodec<InfectionHangingVinePlantBlock> CODEC = simpleCodec(InfectionHangingVinePlantBlock::new);
    /**
     * A plain boolean property created here under the name "spores", unlike NATURAL and
     * WATERLOGGED, which are shared with other blocks.
     */
    public static final BooleanProperty SPORES = BooleanProperty.create("spores");
    public static final BooleanProperty NATURAL = InfectionSupport.NATURAL;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * 8 by 16 by 8 pixels and centred, thinner than the grass stem's 12.
     */
    protected static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 16, 12);

    public InfectionHangingVinePlantBlock(BlockBehaviour.Properties properties) {
        // DOWN makes the vine grow toward lower blocks; false keeps the base class from scheduling
        // fluid ticks.
        super(properties, Direction.DOWN, SHAPE, false);
        // NATURAL defaults to true, so a stem set from the unchanged default state counts as
        // natural and can decay.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(SPORES, false)
                .setValue(NATURAL, true)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SPORES, NATURAL, WATERLOGGED);
    }

    @Override
    protected MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return CODEC;
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // Looked up in the registry on each call; the base class uses it when the stem has to turn
        // back into a tip.
        return ModBlocks.INFECTION_HANGING_VINE.get();
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs before the base update, which may replace this stem with the head or with air.
        InfectionSupport.tickWater(state, level, pos);
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Non-natural stems get no random ticks, so randomTick never runs for them.
        return state.getValue(NATURAL);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        InfectionSupport.decayWithoutSupport(level, pos);
    }
}
