/*
 * Registers block colour handlers that tint the contents of the mod's cauldrons. Depending on the
 * cauldron, the colour comes from a constant, the surrounding biome, the block entity or the block
 * state. When the level, position or state property that a handler needs is absent, it returns a
 * fixed colour instead.
 */
package dev.belteria.newwind.client;

import dev.belteria.newwind.block.BeetrootCauldronBlock;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@OnlyIn(Dist.CLIENT)
public class ColorEventHandler {

    // 0x3F76E4 — vanilla water blue.
    private static final int RAW_TINT = 0x3F76E4;

    // White: leaves the texture untinted.
    private static final int SUGAR_TINT = 0xFFFFFF;

    // White: leaves the texture untinted.
    private static final int FALLBACK = 0xFFFFFF;

    // Mashed tints keyed by beetroot count; more beetroot gives a darker tint.
    private static final int MASHED_TINT_COUNT_1 = 0xB54A5D;
    private static final int MASHED_TINT_COUNT_2 = 0xA02D42;
    private static final int MASHED_TINT_COUNT_3 = 0x8A1127;
    private static final int MASHED_TINT_COUNT_4 = 0x6B0C1F;
    private static final int MASHED_TINT_COUNT_5 = 0x4C0816;

    /**
     * Same value as RAW_TINT. The water cauldrons use it when no biome can be sampled, and the
     * potion cauldron uses it when it holds nothing.
     */
    private static final int VANILLA_WATER_FALLBACK = 0x3F76E4;

    /**
     * For example, a count of 2 gives 0xA02D42, while a count of 0 or 6 reaches the default branch
     * and gives 0x8A1127.
     */
    private static int mashedTintFor(int count) {
        return switch (count) {
            case 1 -> MASHED_TINT_COUNT_1;
            case 2 -> MASHED_TINT_COUNT_2;
            case 3 -> MASHED_TINT_COUNT_3;
            case 4 -> MASHED_TINT_COUNT_4;
            case 5 -> MASHED_TINT_COUNT_5;
            // Any other count falls back to the middle tint.
            default -> MASHED_TINT_COUNT_3;
        };
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // Ignores state and world, so the brine cauldron always shows the brine fluid's pale
        // grey-blue, here written without an alpha byte.
        event.register((state, level, pos, tintIndex) -> 0xDFE6E8,
                ModBlocks.BRINE_CAULDRON.get());

        // Uses the biome-averaged water colour around the position, so the cauldron matches nearby
        // water; a null level or position gives plain water blue.
        event.register((state, level, pos, tintIndex) ->
                        (level != null && pos != null)
                                ? BiomeColors.getAverageWaterColor(level, pos)
                                : VANILLA_WATER_FALLBACK,
                ModBlocks.BOILING_WATER_CAULDRON.get());

        event.register((state, level, pos, tintIndex) ->
                        (level != null && pos != null)
                                ? BiomeColors.getAverageWaterColor(level, pos)
                                : VANILLA_WATER_FALLBACK,
                ModBlocks.ALCHEMY_CAULDRON.get());

        // Any of these gives water blue: no level or position, a block entity of another type, or
        // empty contents.
        event.register((state, level, pos, tintIndex) -> {
            if (level != null && pos != null) {
                var be = level.getBlockEntity(pos);
                if (be instanceof PotionCauldronBlockEntity potionBe) {
                    PotionContents contents = potionBe.getContents();
                    if (contents != PotionContents.EMPTY) {
                        // OR-ing in 0xFF000000 sets the alpha byte to opaque and keeps the
                        // potion's RGB.
                        return 0xFF000000 | contents.getColor();
                    }
                }
            }
            return VANILLA_WATER_FALLBACK;
        }, ModBlocks.POTION_CAULDRON.get());

        event.register((state, level, pos, tintIndex) -> {
            // A null state, or one without PHASE, gets white; this avoids calling getValue on a
            // property the state lacks.
            if (state == null || !state.hasProperty(BeetrootCauldronBlock.PHASE)) return FALLBACK;
            // The switch covers all three phases. Only MASHED also reads BEETROOT_COUNT, so its
            // shade darkens as the count rises.
            return switch (state.getValue(BeetrootCauldronBlock.PHASE)) {
                case RAW -> RAW_TINT;
                case SUGAR -> SUGAR_TINT;
                case MASHED -> mashedTintFor(state.getValue(BeetrootCauldronBlock.BEETROOT_COUNT));
            };
        }, ModBlocks.BEETROOT_CAULDRON.get());
    }
}
