package dev.belteria.newwind.util;

import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Heat and liquid helpers shared by the mod's cauldron blocks.
 */
public final class CauldronUtil {
    private CauldronUtil() {}

    /**
     * Height of the water surface inside a cauldron block for the given fill level
     * (the vanilla {@code LayeredCauldronBlock.LEVEL} convention, 1-3). Any other
     * value is treated as full.
     */
    public static double fluidHeight(int fillLevel) {
        // A fill level of 2 puts the surface 0.625 blocks above pos.getY(). A level of 0 or any
        // out-of-range value falls through to full.
        return switch (fillLevel) {
            case 1 -> 7.0 / 16.0;
            case 2 -> 10.0 / 16.0;
            default -> 15.0 / 16.0;
        };
    }

    /**
     * Whether a block counts as a heat source under a cauldron: fire, soul fire, a lit
     * campfire or soul campfire, lava, magma, or any lava fluid.
     */
    public static boolean isHeatSource(BlockState state) {
        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
            return true;
        }
        // LIT is read only after the campfire check, because other blocks lack that property and
        // getValue would throw.
        if ((state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE))
                && state.getValue(CampfireBlock.LIT)) {
            return true;
        }
        if (state.is(Blocks.LAVA) || state.is(Blocks.MAGMA_BLOCK)) {
            return true;
        }
        // This catches any block whose fluid is in the lava tag, not only the lava block itself.
        return state.getFluidState().is(FluidTags.LAVA);
    }

    /**
     * Only renders the boiling effect if there is a heat source directly below the cauldron.
     */
    public static void animateBoilingIfHeated(Level level, BlockPos pos, RandomSource random, double fluidHeight) {
        if (!isHeatSource(level.getBlockState(pos.below()))) {
            return;
        }
        animateBoiling(level, pos, random, fluidHeight);
    }

    /**
     * Bubble particles on the water surface, with an occasional bubbling sound.
     */
    public static void animateBoiling(Level level, BlockPos pos, RandomSource random, double fluidHeight) {
        double y = pos.getY() + fluidHeight;
        for (int i = 0; i < 2; i++) {
            // The 3/16 inset on each side keeps bubbles within the middle 10/16 of the block, from
            // +0.1875 to +0.8125.
            double x = pos.getX() + 0.1875 + random.nextDouble() * (1.0 - 0.1875 * 2);
            double z = pos.getZ() + 0.1875 + random.nextDouble() * (1.0 - 0.1875 * 2);
            level.addParticle(ParticleTypes.BUBBLE_POP, x, y, z, 0.0, 0.0, 0.0);
        }
        // The sound plays on about one call in five, at a pitch between 0.7 and 1.0.
        if (random.nextFloat() < 0.2F) {
            // playLocalSound is heard only on the client, so this belongs in client-side animation
            // ticks.
            level.playLocalSound(
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS,
                    0.25F, 0.7F + random.nextFloat() * 0.3F, false);
        }
    }

    /**
     * A full water cauldron state for this position: boiling if there is a heat source
     * below, plain water otherwise.
     */
    public static BlockState waterCauldronRevertState(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (isHeatSource(below)) {
            // The level is always reset to 3 (full), whatever it was before.
            return ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
        }
        return Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
    }

    /**
     * Gives the stack to the player, or drops it at {@code pos} if it does not fit.
     */
    public static void givePlayerOrDrop(Player player, Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        // addItem takes what fits and leaves any remainder in the stack, and only that remainder
        // is dropped.
        if (player.addItem(stack)) {
            return;
        }
        Block.popResource(level, pos, stack);
    }
}
