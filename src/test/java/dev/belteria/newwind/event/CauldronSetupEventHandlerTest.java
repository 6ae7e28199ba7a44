/*
 * Exercises the cauldron behaviour registered at common setup against one shared test level. It
 * covers brine bottles and buckets filling and emptying a vanilla cauldron, and dispensers pouring
 * and drawing brine. It also covers potions filling a potion cauldron that gunpowder turns splash
 * and arrows drain, and the inputs the cauldron maps refuse. Each test places its own cauldron at
 * a distinct z on row y 64 so states from other tests don't collide. Results are read back through
 * block states, the fill level property, hand contents, player stats and recorded game events.
 */
package dev.belteria.newwind.event;

import static dev.belteria.newwind.block.CauldronBlocksTest.count;
import static dev.belteria.newwind.block.CauldronBlocksTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.junit.jupiter.api.Test;

/** The brine and potion cauldron interactions and dispenser behaviours that common setup registers. */
class CauldronSetupEventHandlerTest {
    /**
     * Shared by every test in the class; tests keep apart by using separate z positions rather
     * than resetting the level.
     */
    private static final ServerLevel LEVEL = TestGame.level();
    /**
     * Reused by the potion and rules tests, so within one of those tests the main hand carries
     * over from one use to the next.
     */
    private static final ServerPlayer PLAYER = TestGame.joinPlayer();

    /**
     * Replaces whatever an earlier run left at (0, 64, z) with an empty vanilla cauldron, so each
     * test starts from no fluid at all.
     */
    private static BlockPos cauldron(int z) {
        BlockPos pos = new BlockPos(0, 64, z);
        LEVEL.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        return pos;
    }

    /**
     * Only valid while the block is a layered cauldron: getValue throws for a state without LEVEL,
     * such as a cauldron emptied back to plain CAULDRON.
     */
    private static int level(BlockPos pos) { return LEVEL.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL); }

    @Test
    void brineFillsAndIsTakenByBucketAndBottle() {
        // A fresh player, so the stat counts below start from zero instead of carrying another
        // test's history.
        ServerPlayer player = TestGame.joinPlayer();
        BlockPos pos = cauldron(10);
        // A stack of two: one bottle is poured, leaving one brine bottle in hand and one glass
        // bottle handed back, which is why the glass count is 1.
        use(player, pos, new ItemStack(ModItems.BRINE_BOTTLE.get(), 2));
        assertTrue(LEVEL.getBlockState(pos).is(ModBlocks.BRINE_CAULDRON.get()));
        assertEquals(1, level(pos));
        assertEquals(1, count(player, Items.GLASS_BOTTLE));
        assertEquals(1, player.stats.get(Stats.CUSTOM.get(Stats.USE_CAULDRON)));
        assertEquals(1, player.stats.get(Stats.ITEM_USED.get(ModItems.BRINE_BOTTLE.get())));
        // Each recorded game event is an [event, position] pair; filling must emit FLUID_PLACE at
        // this cauldron's position.
        assertTrue(LEVEL.gameEvents.stream().anyMatch(e -> e[0] == GameEvent.FLUID_PLACE.value() && pos.equals(e[1])));

        // Uses the single bottle left in hand, raising the level to 2 and emptying the stack.
        use(player, pos, player.getMainHandItem());
        assertEquals(2, player.stats.get(Stats.ITEM_USED.get(ModItems.BRINE_BOTTLE.get())), "the last bottle counts too");
        // Two more single bottles: the first raises the level from 2 to 3, the second meets a full
        // cauldron and is refused, so a brine bottle stays in hand.
        for (int i = 0; i < 2; i++) use(player, pos, new ItemStack(ModItems.BRINE_BOTTLE.get()));
        assertEquals(3, level(pos));
        assertTrue(player.getMainHandItem().is(ModItems.BRINE_BOTTLE.get()));

        // An empty bucket takes all three levels at once, turning the block back into a plain
        // cauldron.
        use(player, pos, new ItemStack(Items.BUCKET));
        assertTrue(player.getMainHandItem().is(ModItems.BRINE_BUCKET.get()));
        assertTrue(LEVEL.getBlockState(pos).is(Blocks.CAULDRON));
        // Pouring the brine bucket back refills straight to level 3 and returns the empty bucket.
        use(player, pos, player.getMainHandItem());
        assertEquals(3, level(pos));
        assertTrue(player.getMainHandItem().is(Items.BUCKET));

        // A glass bottle draws one level, 3 to 2.
        use(player, pos, new ItemStack(Items.GLASS_BOTTLE));
        assertEquals(2, level(pos));
        assertTrue(player.getMainHandItem().is(ModItems.BRINE_BOTTLE.get()));

        // Drunk as a potion is: the glass bottle comes back after 32 ticks.
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // After 31 ticks the drink is still in progress and the brine bottle is still held.
        TestGame.tick(31);
        assertTrue(player.getMainHandItem().is(ModItems.BRINE_BOTTLE.get()));
        // The 32nd tick finishes the drink.
        TestGame.tick(1);
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
    }

    @Test
    void dispensersPourAndDrawBrine() {
        BlockPos at = new BlockPos(0, 64, 20);
        // Facing east, so the dispenser's target block is at.east(), one step along x.
        BlockState facing = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        LEVEL.setBlockAndUpdate(at, facing);
        // Built directly so the registered behaviours can be called without a dispenser inventory
        // or a redstone pulse.
        BlockSource source = new BlockSource(LEVEL, at, facing);
        BlockPos target = at.east();
        LEVEL.setBlockAndUpdate(target, Blocks.CAULDRON.defaultBlockState());

        // Calls the behaviour registered for brine bottles directly; the returned stack is what
        // would go back into the dispenser.
        ItemStack left = DispenserBlock.DISPENSER_REGISTRY.get(ModItems.BRINE_BOTTLE.get()).dispense(source, new ItemStack(ModItems.BRINE_BOTTLE.get()));
        assertTrue(left.is(Items.GLASS_BOTTLE));
        assertEquals(1, level(target));
        // The glass bottle behaviour draws the single level back, taking the cauldron from level 1
        // to empty.
        left = DispenserBlock.DISPENSER_REGISTRY.get(Items.GLASS_BOTTLE).dispense(source, left);
        assertTrue(left.is(ModItems.BRINE_BOTTLE.get()));
        assertTrue(LEVEL.getBlockState(target).is(Blocks.CAULDRON));

        // With no cauldron in front, the brine bucket behaviour places the brine fluid block
        // itself.
        LEVEL.removeBlock(target, false);
        left = DispenserBlock.DISPENSER_REGISTRY.get(ModItems.BRINE_BUCKET.get()).dispense(source, new ItemStack(ModItems.BRINE_BUCKET.get()));
        assertTrue(left.is(Items.BUCKET));
        assertTrue(LEVEL.getBlockState(target).is(ModBlocks.BRINE_BLOCK.get()));
    }

    @Test
    void potionCauldronFillsArmsAndTipsArrows() {
        BlockPos pos = cauldron(30);
        // A healing potion converts the plain cauldron into the mod's potion cauldron, whose block
        // entity records which potion it holds.
        use(PLAYER, pos, PotionContents.createItemStack(Items.POTION, Potions.HEALING));
        assertTrue(LEVEL.getBlockState(pos).is(ModBlocks.POTION_CAULDRON.get()));
        // This reference is checked again after gunpowder, so the cauldron must keep the same
        // block entity through its level changes.
        PotionCauldronBlockEntity potion = (PotionCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        assertTrue(potion.getContents().is(Potions.HEALING));
        // A second bottle of the same potion stacks to level 2.
        use(PLAYER, pos, PotionContents.createItemStack(Items.POTION, Potions.HEALING));
        assertEquals(2, level(pos));

        // Gunpowder marks the contents splash without changing the level.
        use(PLAYER, pos, new ItemStack(Items.GUNPOWDER));
        assertTrue(potion.isSplash());
        // Bottling a splash cauldron gives a splash potion of the same kind and costs one level, 2
        // to 1.
        use(PLAYER, pos, new ItemStack(Items.GLASS_BOTTLE));
        assertTrue(PLAYER.getMainHandItem().is(Items.SPLASH_POTION));
        assertTrue(PLAYER.getMainHandItem().get(DataComponents.POTION_CONTENTS).is(Potions.HEALING));
        assertEquals(1, level(pos));

        // Twenty arrows against the last level: 16 become tipped arrows, 4 stay in hand, and the
        // cauldron empties back to plain.
        use(PLAYER, pos, new ItemStack(Items.ARROW, 20));
        assertEquals(16, count(PLAYER, Items.TIPPED_ARROW));
        assertEquals(4, PLAYER.getMainHandItem().getCount());
        assertTrue(LEVEL.getBlockState(pos).is(Blocks.CAULDRON));
    }

    @Test
    void rulesOfTheCauldronMaps() {
        // A water bottle still makes water; a different potion, or one more bottle of brine, is refused.
        BlockPos water = cauldron(40);
        // A water potion gives the vanilla water cauldron, not the potion cauldron.
        use(PLAYER, water, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertTrue(LEVEL.getBlockState(water).is(Blocks.WATER_CAULDRON));
        BlockPos potion = cauldron(42);
        use(PLAYER, potion, PotionContents.createItemStack(Items.POTION, Potions.HEALING));
        // Awkward into a healing cauldron is refused: the level stays 1 and the potion stays in
        // hand.
        use(PLAYER, potion, PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
        assertEquals(1, level(potion));
        assertTrue(PLAYER.getMainHandItem().is(Items.POTION));
        BlockPos thin = cauldron(44);
        use(PLAYER, thin, new ItemStack(ModItems.BRINE_BOTTLE.get()));
        // A bucket needs a full cauldron; at level 1 it is returned unchanged.
        use(PLAYER, thin, new ItemStack(Items.BUCKET));
        assertTrue(PLAYER.getMainHandItem().is(Items.BUCKET));
        assertEquals(1, level(thin));
    }
}
