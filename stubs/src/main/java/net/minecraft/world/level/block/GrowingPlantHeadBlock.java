// Stand-in for Minecraft's GrowingPlantHeadBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks,
                                    double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    protected abstract MapCodec<? extends GrowingPlantHeadBlock> codec();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    public BlockState getStateForPlacement(LevelAccessor level) { return defaultBlockState().setValue(AGE, level.getRandom().nextInt(25)); }

    @Override
    public boolean isRandomlyTicking(BlockState state) { return state.getValue(AGE) < 25; }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos next = pos.relative(growthDirection);
        if (state.getValue(AGE) < 25 && random.nextDouble() < growPerTickProbability && canGrowInto(level.getBlockState(next))) {
            level.setBlockAndUpdate(next, getGrowIntoState(state, random));
            // The game turns the old head into a body through its shape update; no shape updates run here.
            level.setBlockAndUpdate(pos, updateBodyAfterConvertedFromHead(state, getBodyBlock().defaultBlockState()));
        }
    }

    protected BlockState getGrowIntoState(BlockState state, RandomSource random) { return state.cycle(AGE); }

    protected BlockState updateBodyAfterConvertedFromHead(BlockState head, BlockState body) { return body; }

    protected abstract int getBlocksToGrowWhenBonemealed(RandomSource random);

    protected abstract boolean canGrowInto(BlockState state);

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() { return this; }

    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return canGrowInto(level.getBlockState(pos.relative(growthDirection)));
    }

    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos head = pos;
        int age = Math.min(state.getValue(AGE) + 1, 25);
        for (int i = getBlocksToGrowWhenBonemealed(random); i > 0 && canGrowInto(level.getBlockState(head.relative(growthDirection))); i--) {
            level.setBlockAndUpdate(head.relative(growthDirection), state.setValue(AGE, age));
            // Each block the head grows past is made a body here directly, as in randomTick; in
            // the game the bonemeal loop places only new heads.
            level.setBlockAndUpdate(head, updateBodyAfterConvertedFromHead(state, getBodyBlock().defaultBlockState()));
            head = head.relative(growthDirection);
            age = Math.min(age + 1, 25);
        }
    }
}
