/*
 * Tests the boiling-cauldron advancement. The helper places a cauldron state over a chosen block,
 * has a newly joined player use it with an empty hand, and reports whether the advancement is
 * done. The positive case uses a mod cauldron over lava. The negative cases use a mod cauldron
 * over stone and a vanilla cauldron over magma.
 */
package dev.belteria.newwind.event;

import static dev.belteria.newwind.block.CauldronBlocksTest.use;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The boiling-cauldron advancement, earned by using one of the mod's cauldrons over a heat source. */
class AdvancementEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    private static boolean earnedByUsing(BlockState cauldron, BlockState below, int x) {
        // A newly joined player for each call, so progress from one case cannot carry over into
        // the next.
        ServerPlayer player = TestGame.joinPlayer();
        BlockPos pos = new BlockPos(x, 64, 50);
        LEVEL.setBlockAndUpdate(pos, cauldron);
        // The block below is set after the cauldron, at distinct x positions (0, 2, 4), so the
        // cases do not share blocks.
        LEVEL.setBlockAndUpdate(pos.below(), below);
        use(player, pos, ItemStack.EMPTY);
        // Looks up the advancement by id and reports whether its progress is done.
        return player.getAdvancements().getOrStartProgress(TestGame.server().getAdvancements()
                .get(ResourceLocation.parse("newwind:story/boiling_cauldron"))).isDone();
    }

    @Test
    void usingABrineCauldronOverLavaEarnsIt() {
        assertTrue(earnedByUsing(ModBlocks.BRINE_CAULDRON.get().defaultBlockState(), Blocks.LAVA.defaultBlockState(), 0));
    }

    @Test
    void onlyTheModsCauldronsOverHeatCount() {
        // The mod's salt cauldron over stone has no heat below it.
        assertFalse(earnedByUsing(ModBlocks.SALT_CAULDRON.get().defaultBlockState(), Blocks.STONE.defaultBlockState(), 2));
        // The vanilla water cauldron over magma does not count, even with heat below.
        assertFalse(earnedByUsing(Blocks.WATER_CAULDRON.defaultBlockState(), Blocks.MAGMA_BLOCK.defaultBlockState(), 4));
    }
}
