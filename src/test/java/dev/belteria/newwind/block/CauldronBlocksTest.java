/*
 * Checks the mod's cauldron blocks through a shared test level and one joined player. use() stands
 * in for a right-click with a given held stack, and TestGame.tick, randomTick and animateTick
 * stand in for game time. Each test then checks the resulting block state, block entity, inventory
 * or particles. LEVEL and PLAYER are static and shared by every test, so held items and inventory
 * carry over from one test to the next. For that reason each test builds its cauldron at its own x
 * along y 64, z 0.
 */
package dev.belteria.newwind.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.alchemy.BrewingState;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModPotions;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The mod's cauldron blocks as a player, the server tick and the client's display tick use them. */
public class CauldronBlocksTest {
    /**
     * One level for the whole class; every position used below is on it.
     */
    private static final ServerLevel LEVEL = TestGame.level();
    /**
     * The single player who makes every click; a test that changes its off hand must empty it
     * again.
     */
    private static final ServerPlayer PLAYER = TestGame.joinPlayer();

    /**
     * Simulates a right-click on the top face of the block at pos, aimed at its centre, using the
     * given stack.
     */
    public static void use(ServerPlayer player, BlockPos pos, ItemStack held) {
        // The stack goes into the main hand first, so the server sees the player holding the very
        // stack that is passed in. Because of this, callers can check how that stack's count
        // changes afterwards.
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.useItemOn(player, player.serverLevel(), held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Totals the given item over the player's main inventory list only, so the off hand is not
     * counted.
     */
    public static int count(ServerPlayer player, Item item) {
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    /** A full water cauldron at x, over a magma block when heated. */
    private static BlockPos water(int x, boolean heated) {
        // Every cauldron sits at y 64 and z 0; only x separates the tests.
        BlockPos pos = new BlockPos(x, 64, 0);
        // Magma below is the heat source; stone below gives the same floor with no heat.
        LEVEL.setBlockAndUpdate(pos.below(), heated ? Blocks.MAGMA_BLOCK.defaultBlockState() : Blocks.STONE.defaultBlockState());
        // Level 3 is a full cauldron, which the brewing and boiling rules below need.
        LEVEL.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        return pos;
    }

    private static BlockState at(BlockPos pos) { return LEVEL.getBlockState(pos); }

    @Test
    void alchemyBrewResolvesToAPotionCauldronAndTheNotebookRecordsIt() {
        // x 0, unheated: alchemy brewing here does not depend on heat.
        BlockPos pos = water(0, false);
        ItemStack notebook = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        // The notebook goes in the off hand, and the final assertion reads the brew back from it.
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, notebook);
        // One of the two slices goes in: the first ingredient turns the water cauldron into an
        // alchemy cauldron and leaves one slice in hand.
        use(PLAYER, pos, new ItemStack(Items.GLISTERING_MELON_SLICE, 2));
        assertTrue(at(pos).is(ModBlocks.ALCHEMY_CAULDRON.get()));
        AlchemyCauldronBlockEntity pile = (AlchemyCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        assertEquals(1, pile.ingredientCount());
        assertEquals(1, PLAYER.getMainHandItem().getCount());

        // An empty-handed click on a pile that holds ingredients starts its activation.
        use(PLAYER, pos, ItemStack.EMPTY);
        assertTrue(pile.isActivating());
        // Ticking exactly ACTIVATION_TICKS is enough for the pile to resolve.
        TestGame.tick(AlchemyCauldronBlock.ACTIVATION_TICKS);

        assertTrue(at(pos).is(ModBlocks.POTION_CAULDRON.get()));
        // The potion cauldron keeps the full level of the water it came from.
        assertEquals(3, at(pos).getValue(LayeredCauldronBlock.LEVEL));
        PotionCauldronBlockEntity potion = (PotionCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        assertTrue(potion.getContents().is(ModPotions.POISON_RESISTANCE_POTION));
        assertFalse(potion.isSplash());
        // The notebook now lists the recipe's id among its full recipes.
        assertTrue(NotebookLogic.getContents(notebook).fullRecipes().contains(ResourceLocation.parse("newwind:poison_resistance")));
        // PLAYER is shared by all tests, so the notebook must leave the off hand here.
        PLAYER.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
    }

    @Test
    void alchemyPileHoldsFiveGivesTheNewestBackAndAFailedBrewRevertsToWater() {
        BlockPos pos = water(2, false);
        ItemStack wart = new ItemStack(Items.NETHER_WART, 6);
        // Six clicks with one stack of six: only five go in, so one wart stays in hand.
        for (int i = 0; i < 6; i++) use(PLAYER, pos, wart);
        AlchemyCauldronBlockEntity pile = (AlchemyCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        // The pile stops at five; the sixth click adds nothing.
        assertEquals(5, pile.ingredientCount());
        assertEquals(1, wart.getCount());
        assertFalse(pile.isActivating());

        // Shift plus an empty hand takes back the newest ingredient, which drops the pile from 5
        // to 4. The wart returns to the inventory, not to the hand.
        PLAYER.setShiftKeyDown(true);
        use(PLAYER, pos, ItemStack.EMPTY);
        PLAYER.setShiftKeyDown(false);
        assertEquals(4, pile.ingredientCount());
        // The held stack of one was replaced by the empty stack, so this single wart is the
        // returned one.
        assertEquals(1, count(PLAYER, Items.NETHER_WART));

        // Four nether warts match no recipe, so the brew fails, and the cauldron reverts to a full
        // water cauldron.
        use(PLAYER, pos, ItemStack.EMPTY);
        TestGame.tick(AlchemyCauldronBlock.ACTIVATION_TICKS);
        assertTrue(at(pos).is(Blocks.WATER_CAULDRON));
        assertEquals(3, at(pos).getValue(LayeredCauldronBlock.LEVEL));
    }

    @Test
    void waterCauldronBoilsOverHeatAndCalmsWhenTheHeatIsGone() {
        // Built cold first, so the change below comes from the neighbour update alone.
        BlockPos pos = water(4, false);
        // Putting magma under an existing cauldron turns it to boiling without any tick.
        LEVEL.setBlockAndUpdate(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        assertTrue(at(pos).is(ModBlocks.BOILING_WATER_CAULDRON.get()));
        // Cleared first so that only this display tick's particles are checked.
        LEVEL.particles.clear();
        at(pos).getBlock().animateTick(at(pos), LEVEL, pos, LEVEL.random);
        // Each recorded particle holds its type at index 0 and its y at index 2. A bubble pop must
        // appear at 64 + 15/16 = 64.9375, just under the top of the cauldron block.
        assertTrue(LEVEL.particles.stream().anyMatch(p -> p[0] == ParticleTypes.BUBBLE_POP && (double) p[2] == 64 + 15.0 / 16.0));

        // Removing the heat turns it straight back into a plain water cauldron.
        LEVEL.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        assertTrue(at(pos).is(Blocks.WATER_CAULDRON));
    }

    @Test
    void beetrootsBoilToBorschtThenToSugar() {
        // Heated from the start, since the phases below advance on random ticks.
        BlockPos pos = water(6, true);
        ItemStack beets = new ItemStack(Items.BEETROOT, 6);
        // As with the alchemy pile, five beetroots is the limit: six clicks leave one in the
        // stack.
        for (int i = 0; i < 6; i++) use(PLAYER, pos, beets);
        assertEquals(BeetrootCauldronBlock.Phase.RAW, at(pos).getValue(BeetrootCauldronBlock.PHASE));
        assertEquals(5, at(pos).getValue(BeetrootCauldronBlock.BEETROOT_COUNT));
        assertEquals(1, beets.getCount());

        // A single random tick moves the phase from RAW to MASHED.
        at(pos).randomTick(LEVEL, pos, LEVEL.random);
        assertEquals(BeetrootCauldronBlock.Phase.MASHED, at(pos).getValue(BeetrootCauldronBlock.PHASE));
        // A bowl takes out one soup and uses up one beetroot, so the count goes from 5 to 4.
        use(PLAYER, pos, new ItemStack(Items.BOWL));
        assertEquals(1, count(PLAYER, Items.BEETROOT_SOUP));
        assertEquals(4, at(pos).getValue(BeetrootCauldronBlock.BEETROOT_COUNT));

        // A second random tick advances the phase again, into the one that yields sugar.
        at(pos).randomTick(LEVEL, pos, LEVEL.random);
        // An empty hand collects the result: four sugar, one per remaining beetroot, and an empty
        // cauldron.
        use(PLAYER, pos, ItemStack.EMPTY);
        assertEquals(4, count(PLAYER, Items.SUGAR));
        assertTrue(at(pos).is(Blocks.CAULDRON));
    }

    @Test
    void brineOxidizesCopperAndBoilsDownToSalt() {
        // No magma is placed under this position until after the copper step.
        BlockPos pos = new BlockPos(8, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.BRINE_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        // Dipping a copper block ages it one step, to exposed copper, and takes one level of brine
        // (3 to 2).
        use(PLAYER, pos, new ItemStack(Items.COPPER_BLOCK));
        assertEquals(1, count(PLAYER, Items.EXPOSED_COPPER));
        assertEquals(2, at(pos).getValue(LayeredCauldronBlock.LEVEL));

        // The heat arrives first, so the random tick that follows boils the brine down.
        LEVEL.setBlockAndUpdate(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        at(pos).randomTick(LEVEL, pos, LEVEL.random);
        assertTrue(at(pos).is(ModBlocks.SALT_CAULDRON.get()));
        // At level 2 the salt cauldron gives two salt powder and becomes an empty cauldron.
        use(PLAYER, pos, ItemStack.EMPTY);
        assertEquals(2, count(PLAYER, ModItems.SALT_POWDER.get()));
        assertTrue(at(pos).is(Blocks.CAULDRON));
    }

    @Test
    void rulesOfTheShippedDataAndTheHeat() {
        // Each shipped recipe brews from the item that the brewing stand brews its potion from.
        Map<Item, Holder<Potion>> recipes = Map.of(Items.GLISTERING_MELON_SLICE, ModPotions.POISON_RESISTANCE_POTION,
                Items.WITHER_ROSE, ModPotions.WITHER_POTION, ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get(), ModPotions.SCENT_OF_ETERNAL_PEACE,
                ModItems.DEAD_MANS_EYE_ITEM.get(), ModPotions.DEAD_MANS_POISON_POTION);
        // The shipped ingredient set must equal exactly these four items, with no extra or missing
        // recipe.
        assertEquals(recipes.keySet(), AlchemyRecipeManager.INSTANCE.ingredients().keySet());
        // A lone stack of each item must match its recipe and brew the expected potion;
        // orElseThrow fails the test when nothing matches.
        recipes.forEach((item, potion) -> assertEquals(potion.value(), AlchemyRecipeManager.INSTANCE
                .match(new BrewingState(List.of(new ItemStack(item)), false), LEVEL.random).orElseThrow().result().value()));

        // A non-full water cauldron neither boils nor takes ingredients; an unheated brine cauldron stays brine.
        BlockPos low = new BlockPos(10, 64, 0);
        // Level 2 with magma below: not full, so the heat below must not make it boil.
        LEVEL.setBlockAndUpdate(low, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2));
        LEVEL.setBlockAndUpdate(low.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        // The wither rose is a real recipe ingredient, yet it is refused here and the block stays
        // a water cauldron.
        use(PLAYER, low, new ItemStack(Items.WITHER_ROSE));
        assertTrue(at(low).is(Blocks.WATER_CAULDRON));
        BlockPos brine = new BlockPos(12, 64, 0);
        // Default brine state with nothing heating it from below.
        LEVEL.setBlockAndUpdate(brine, ModBlocks.BRINE_CAULDRON.get().defaultBlockState());
        at(brine).randomTick(LEVEL, brine, LEVEL.random);
        assertTrue(at(brine).is(ModBlocks.BRINE_CAULDRON.get()));
    }
}
