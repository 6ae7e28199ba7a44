package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.CauldronUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * A water cauldron over a heat source. A full water cauldron starts to boil when a heat source is
 * below it, and a boiling one goes back to plain water, at the same level, when the heat is gone.
 * It keeps the water cauldron's interactions.
 */
@EventBusSubscriber(modid = "newwind")
public class BoilingWaterCauldronBlock extends LayeredCauldronBlock {

    public BoilingWaterCauldronBlock(BlockBehaviour.Properties properties) {
        super(Biome.Precipitation.NONE, CauldronInteraction.WATER, properties);
    }

    /** A block change may be the cauldron itself or the heat source below it. */
    @SubscribeEvent
    public static void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        updateBoiling(event.getLevel(), event.getPos());
        updateBoiling(event.getLevel(), event.getPos().above());
    }

    private static void updateBoiling(LevelAccessor level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        boolean heated = CauldronUtil.isHeatSource(level.getBlockState(pos.below()));
        if (heated && state.is(Blocks.WATER_CAULDRON) && state.getValue(LEVEL) == 3) {
            level.setBlock(pos, ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState().setValue(LEVEL, 3), Block.UPDATE_ALL);
        } else if (!heated && state.is(ModBlocks.BOILING_WATER_CAULDRON.get())) {
            level.setBlock(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LEVEL, state.getValue(LEVEL)), Block.UPDATE_ALL);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        CauldronUtil.animateBoiling(level, pos, random, CauldronUtil.fluidHeight(state.getValue(LEVEL)));
    }
}
