/*
 * Defines the stem block that the infection grass head leaves below it as it grows upward. The
 * vanilla growing-plant body logic handles growth direction, shape and turning back into the head.
 * Fluid state, water ticking, decay and thorn contact are passed to InfectionSupport. The head
 * block is looked up from the registry on each call, so the two blocks are linked only through
 * ModBlocks.INFECTION_GRASS. PERSISTENT decides whether the stem gets random ticks at all, and so
 * whether it can decay.
 */
package dev.belteria.newwind.block;

import com.mojang.serialization.MapCodec;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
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
 * The stem left below the infection grass as it grows. Like the head it is thorny, waterloggable
 * and, unless persistent, decays without incubator support.
 */
public class InfectionGrassPlantBlock extends GrowingPlantBodyBlock implements SimpleWaterloggedBlock {
    /**
     * Codec built from the single-properties constructor; codec() returns it, as the base class
     * requires.
     */
    public static final MapCodec<InfectionGrassPlantBlock> CODEC = simpleCodec(InfectionGrassPlantBlock::new);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /** Placement on top of grass returns this state, and the grass head then sets it persistent. */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    /**
     * 12 by 16 by 12 pixels and centred, which leaves two pixels open on each side; the stem fills
     * the full height so stacked sections meet.
     */
    protected static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 16, 14);

    public InfectionGrassPlantBlock(BlockBehaviour.Properties properties) {
        // UP is the growth direction, so the head sits above the stem. False stops the base class
        // from scheduling fluid ticks itself; water is handled through InfectionSupport.tickWater
        // in updateShape instead.
        super(properties, Direction.UP, SHAPE, false);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(WATERLOGGED, false)
                .setValue(PERSISTENT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before the constructor's registerDefaultState
        // can set them.
        builder.add(WATERLOGGED, PERSISTENT);
    }

    @Override
    protected MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return CODEC;
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // Read from the registry on each call, so registration must finish before any state update
        // asks for the head.
        return ModBlocks.INFECTION_GRASS.get();
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Runs with the stem's current state before the base update, because that update may
        // replace the stem with the head or with air.
        InfectionSupport.tickWater(state, level, pos);
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // A persistent stem gets no random ticks, so randomTick and its decay never run for it.
        return !state.getValue(PERSISTENT);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        InfectionSupport.decayWithoutSupport(level, pos);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Called while an entity is inside the block; the effect of the contact is left to
        // InfectionSupport.
        InfectionSupport.thornyContact(state, level, entity);
    }
}
