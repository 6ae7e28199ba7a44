/*
 * Implements a hanging vine head that grows downward on InfectionGrowingHeadBlock, with the
 * infection hanging vine plant as its body block. NATURAL is true by default and false for vines
 * placed by hand. Besides the parent's support rule, the vine can also hang from a bramble sprout.
 * After each random tick or bone meal, if the parent's growth has turned this position into body,
 * the new body copies NATURAL and waterlogging from the old head and has a 25% chance of spores.
 * Natural heads also decay through InfectionSupport when unsupported.
 */
package dev.belteria.newwind.block;

import com.mojang.serialization.MapCodec;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class InfectionHangingVineBlock extends InfectionGrowingHeadBlock {
    public static final MapCodec<InfectionHangingVineBlock> CODEC = simpleCodec(InfectionHangingVineBlock::new);
    protected static final VoxelShape SHAPE = Block.box(4.0F, 9.0F, 4.0F, 12.0F, 16.0F, 12.0F);
    /**
     * Shared with other infection blocks through InfectionSupport; only vines with NATURAL set may
     * decay.
     */
    public static final BooleanProperty NATURAL = InfectionSupport.NATURAL;

    public InfectionHangingVineBlock(BlockBehaviour.Properties properties) {
        super(properties, Direction.DOWN, SHAPE, false, 0.8D);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(NATURAL, true)
                .setValue(AGE, 0)
                .setValue(WATERLOGGED, false));
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(NATURAL);
    }
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // The parent may return null, and then the default state is used; either way a placed vine
        // is not natural and is waterlogged only if water is already at the clicked spot.
        return state != null
                ? state.setValue(NATURAL, false).setValue(WATERLOGGED, waterlogged)
                : this.defaultBlockState().setValue(NATURAL, false).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos above = pos.above();
        // A bramble sprout directly above is enough support on its own, checked before the
        // parent's rule.
        if (level.getBlockState(above).is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get())) return true;
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return CODEC;
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        // Reports one block of growth for each use of bone meal.
        return 1;
    }

    @Override
    protected Block getBodyBlock() {
        return ModBlocks.INFECTION_HANGING_VINE_PLANT.get();
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.randomTick(state, level, pos, random);
        // Runs after the parent's tick so it sees what growth left at pos; if the head did not
        // grow, the block there is still the head and nothing changes.
        carryHeadStateIntoBody(level, pos, state, random);
        // Reads the head state from before the tick, so a vine's natural flag decides decay even
        // if the block at pos has just become body.
        if (state.getValue(NATURAL)) {
            InfectionSupport.decayWithoutSupport(level, pos);
        }
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        super.performBonemeal(level, random, pos, state);
        carryHeadStateIntoBody(level, pos, state, random);
    }

    private static void carryHeadStateIntoBody(ServerLevel level, BlockPos pos, BlockState head, RandomSource random) {
        BlockState body = level.getBlockState(pos);
        // Anything other than the vine plant body at pos is left alone.
        if (!body.is(ModBlocks.INFECTION_HANGING_VINE_PLANT.get())) return;
        // The head passed in is the state from before growth, so the body inherits its NATURAL and
        // waterlogged values; spores are rolled fresh with a 25% chance on each call.
        level.setBlock(pos, body
                .setValue(InfectionHangingVinePlantBlock.SPORES, random.nextFloat() < 0.25F)
                .setValue(InfectionHangingVinePlantBlock.NATURAL, head.getValue(NATURAL))
                .setValue(InfectionHangingVinePlantBlock.WATERLOGGED, head.getValue(WATERLOGGED)), Block.UPDATE_ALL);
    }
}
