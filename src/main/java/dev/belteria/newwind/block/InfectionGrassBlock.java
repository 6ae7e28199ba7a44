/*
 * Implements an upward-growing infected grass head on top of InfectionGrowingHeadBlock, with the
 * infection grass plant as its body block. Bone meal is disabled on every path. randomTick
 * replaces the parent's version without calling it, so random ticks never grow this grass; they
 * only let a natural head decay through InfectionSupport when it lacks support. Entities inside it
 * get thorn contact, and pathfinding treats it as damaging and never as water.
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class InfectionGrassBlock extends InfectionGrowingHeadBlock {
    public static final MapCodec<InfectionGrassBlock> CODEC = simpleCodec(InfectionGrassBlock::new);
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    /**
     * 12 pixels wide and 13 tall, sitting on the block floor.
     */
    protected static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public InfectionGrassBlock(BlockBehaviour.Properties properties) {
        super(properties, Direction.UP, SHAPE, false, 1);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(AGE, 0)
                .setValue(WATERLOGGED, false)
                .setValue(PERSISTENT, false));
    }

    @Override
    protected MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PERSISTENT);
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState blockstate = super.getStateForPlacement(context);
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // The parent may return null, and then the default state is used instead; either way the
        // parent's waterlogged value is replaced by the water check here, and the grass is marked
        // persistent.
        return blockstate != null ? blockstate.setValue(WATERLOGGED, waterlogged).setValue(PERSISTENT, true) : this.defaultBlockState().setValue(WATERLOGGED, waterlogged).setValue(PERSISTENT, true);
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        return 0;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Returning false here stops bone meal from being applied at all; the other bone-meal
        // overrides agree with it, growing zero blocks and doing nothing.
        return false;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return false;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
    }

    @Override
    protected Block getBodyBlock() {
        return ModBlocks.INFECTION_GRASS_PLANT.get();
    }

    @Override
    public BlockState updateBodyAfterConvertedFromHead(BlockState head, BlockState body) {
        // When a head turns into body, the body keeps the head's waterlogged value.
        return body.setValue(InfectionGrassPlantBlock.WATERLOGGED, head.getValue(WATERLOGGED));
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Persistent grass skips random ticks; this mirrors the guard in randomTick.
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(PERSISTENT)) return;
        // Only decay runs here, because the parent's growth logic is not called.
        InfectionSupport.decayWithoutSupport(level, pos);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // InfectionSupport handles the thorn effect for any entity inside the block.
        InfectionSupport.thornyContact(state, level, entity);
    }

    @Override
    public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        return PathType.DAMAGE_OTHER;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Water path computations never route through this grass; every other computation type
        // falls back to the parent's answer.
        if (type == PathComputationType.WATER) {
            return false;
        }
        return super.isPathfindable(state, type);
    }
}
