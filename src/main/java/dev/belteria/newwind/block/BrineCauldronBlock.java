/*
 * Keeps the brine cauldron's behaviour. The brine interactions handle ordinary items, but
 * useItemOn first intercepts any block item that has a next copper oxidation stage. Over heat, a
 * random tick swaps the block for a salt cauldron at the same level. The client draws boiling at
 * the fluid's current height.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModCauldronInteractions;
import dev.belteria.newwind.util.CauldronUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A cauldron of brine, levels 1 to 3, using the brine interactions. Over a heat source it boils
 * away ("brine_to_salt") and leaves a salt cauldron of the same level. A copper block dipped in it
 * comes out one stage more oxidized and uses up one level ("brine_oxidize_copper").
 */
public class BrineCauldronBlock extends LayeredCauldronBlock {

    public BrineCauldronBlock(BlockBehaviour.Properties properties) {
        // Precipitation NONE means rain and snow never fill it.
        super(Biome.Precipitation.NONE, ModCauldronInteractions.BRINE, properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // WeatheringCopper.getNext gives the next oxidation stage of a copper block; non-copper
        // items and fully oxidized copper get empty and go to the brine interactions instead.
        Optional<Block> oxidized = stack.getItem() instanceof BlockItem item ? WeatheringCopper.getNext(item.getBlock()) : Optional.empty();
        if (oxidized.isEmpty()) return super.useItemOn(stack, state, level, pos, player, hand, hit);
        if (!level.isClientSide()) {
            // Creative players keep the block they dipped.
            if (!player.getAbilities().instabuild) stack.shrink(1);
            // For example, a plain copper block comes back as exposed copper.
            CauldronUtil.givePlayerOrDrop(player, level, pos, new ItemStack(oxidized.get()));
            // At level 1 the brine is used up and an empty cauldron is left.
            lowerFillLevel(state, level, pos);
            level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With no heat source below, the tick leaves the brine as it is.
        if (!CauldronUtil.isHeatSource(level.getBlockState(pos.below()))) return;
        // The level carries over, so brine at level 2 becomes salt at level 2.
        level.setBlockAndUpdate(pos, ModBlocks.SALT_CAULDRON.get().defaultBlockState().setValue(LEVEL, state.getValue(LEVEL)));
        level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5F, 1.0F);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The boiling height follows the current level, so it drops as copper dipping lowers the
        // brine.
        CauldronUtil.animateBoilingIfHeated(level, pos, random, CauldronUtil.fluidHeight(state.getValue(LEVEL)));
    }
}
