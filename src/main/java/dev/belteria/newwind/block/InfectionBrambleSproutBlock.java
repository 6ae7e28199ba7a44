/*
 * Implements a sprout that roots on infection blocks or dirt and seeds bramble growth by putting a
 * flower on top of itself. STAGE goes from 0 to 1 once something has grown above, either when its
 * own random tick places a flower or when a bramble or flower shows up overhead. Sprouts that are
 * not persistent are destroyed on a random tick if InfectionSupport reports no incubator support,
 * and any sprout is removed when the block below it can no longer hold it.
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InfectionBrambleSproutBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * 0 means nothing has grown above yet; 1 means a flower or bramble has grown above. Only stage
     * 0 can spawn a flower, and nothing in this class resets the value to 0.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 1);
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * A centred column 12 pixels wide and a full block tall.
     */
    protected static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 16, 14);

    public InfectionBrambleSproutBlock(BlockBehaviour.Properties properties) {
        super(properties.strength(0.4F).sound(SoundType.ROOTS).noOcclusion());
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(STAGE, 0)
                .setValue(PERSISTENT, false)
                .setValue(WATERLOGGED, false));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE, PERSISTENT, WATERLOGGED);
    }
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // A hand-placed sprout is always persistent, and it is waterlogged only if water already
        // fills the clicked spot.
        return this.defaultBlockState().setValue(InfectionBrambleSproutBlock.PERSISTENT, true).setValue(InfectionBrambleSproutBlock.WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change from below can remove the sprout this way; returning air takes it out
        // through the shape update, without any drops.
        if (dir == Direction.DOWN && !this.canSurvive(state, level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        InfectionSupport.tickWater(state, level, pos);
        // A bramble or flower appearing above marks the sprout as grown, so a flower that turns
        // itself into a bramble keeps the sprout at stage 1.
        if (dir == Direction.UP && (neighborState.is(ModBlocks.INFECTION_BRAMBLE.get()) || neighborState.is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get()))) {
            return state.setValue(STAGE, 1);
        }
        return super.updateShape(state, dir, neighborState, level, pos, neighborPos);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Valid ground is the infection block or any block in the dirt tag.
        return below.is(ModBlocks.INFECTION_BLOCK.get()) || below.is(BlockTags.DIRT);
    }

    @Override
    public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Unlike the flower, every sprout ticks, so persistent sprouts can still grow a flower
        // even though they are exempt from decay.
        return true;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Persistent sprouts skip the support check; a natural sprout without incubator support is
        // removed without drops and grows nothing.
        if (!state.getValue(PERSISTENT) && !InfectionSupport.hasIncubatorSupport(level, pos)) {
            level.destroyBlock(pos, false);
            return;
        }
        // An unsprouted sprout may grow a flower on top
        if (state.getValue(STAGE) == 0 && random.nextFloat() < 0.4F) {
            BlockPos top = pos.above();
            BlockState topState = level.getBlockState(top);
            if (topState.canBeReplaced()) {
                boolean topWaterlogged = topState.getFluidState().getType() == Fluids.WATER;
                // The stage is set before the flower is placed; placing the flower would also
                // trigger the UP branch of updateShape with the same result.
                level.setBlock(pos, state.setValue(STAGE, 1), Block.UPDATE_ALL);
                // The flower inherits the sprout's persistence, so a player-placed sprout grows a
                // persistent flower that never spreads further.
                level.setBlock(top, ModBlocks.INFECTION_BRAMBLE_FLOWER.get().defaultBlockState()
                        .setValue(InfectionBrambleFlowerBlock.PERSISTENT, state.getValue(PERSISTENT))
                        .setValue(InfectionBrambleFlowerBlock.WATERLOGGED, topWaterlogged), Block.UPDATE_ALL);
            }
        }
    }
}
