/*
 * Tests the alchemist's notebook and alchemy notes end to end. Notes are used with a notebook in
 * the off hand, and a stack of them is absorbed by clicking the notebook onto it. A full notebook
 * is combined through the combine recipe. Witch drops and burn time are also checked. Reaching a
 * complete notebook, by learning or by crafting, is checked against the complete_notebook
 * advancement through the completed helper.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.recipe.NotebookCombineRecipe;
import dev.belteria.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** The alchemist's notebook and the alchemy notes: used, combined, crafted, dropped and burnt. */
class AlchemyNotesEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * True once the player's complete_notebook advancement is done.
     */
    private static boolean completed(ServerPlayer player) {
        return player.getAdvancements().getOrStartProgress(TestGame.server().getAdvancements()
                .get(ResourceLocation.parse("newwind:story/complete_notebook"))).isDone();
    }

    @Test
    void notesTeachTheNotebookInTheOtherHandAndAStackOfThemCompletesIt() {
        ServerPlayer player = TestGame.joinPlayer();
        ItemStack notebook = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        ItemStack notes = new ItemStack(ModItems.ALCHEMY_NOTES.get(), 3);
        player.setItemInHand(InteractionHand.OFF_HAND, notebook);
        player.setItemInHand(InteractionHand.MAIN_HAND, notes);
        // A normal use learns one ingredient and spends one note, so the stack goes from 3 to 2.
        player.gameMode.useItem(player, LEVEL, notes, InteractionHand.MAIN_HAND);
        assertEquals(1, NotebookLogic.getContents(notebook).knownIngredients().size());
        assertEquals(2, notes.getCount());
        player.setShiftKeyDown(true);
        // While sneaking, the use spends all the remaining notes: the 2 left teach 2 more
        // ingredients, for 3 known in total.
        player.gameMode.useItem(player, LEVEL, notes, InteractionHand.MAIN_HAND);
        assertEquals(3, NotebookLogic.getContents(notebook).knownIngredients().size());
        assertTrue(notes.isEmpty());

        // Right-clicking the notebook onto a stack of notes in the inventory absorbs until nothing is left to learn.
        player.getInventory().setItem(0, new ItemStack(ModItems.ALCHEMY_NOTES.get(), 64));
        // A secondary (right) click of the notebook onto slot 0 must be handled, which is shown by
        // the true return value.
        assertTrue(notebook.getItem().overrideStackedOnOther(notebook, new Slot(player.getInventory(), 0, 0, 0), ClickAction.SECONDARY, player));
        assertFalse(NotebookLogic.canLearnMore(NotebookLogic.getContents(notebook)));
        // Some of the 64 notes are spent, but not all of them, because learning stops once the
        // notebook is complete.
        assertTrue(player.getInventory().getItem(0).getCount() < 64);
        // Completing the notebook by absorbing notes grants the advancement.
        assertTrue(completed(player));

        List<Component> tooltip = new ArrayList<>();
        notebook.getItem().appendHoverText(notebook, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The complete notebook's tooltip has 3 lines.
        assertEquals(3, tooltip.size());
    }

    @Test
    void combinedNotebooksCraftedCompleteAwardsTheAdvancement() {
        ServerPlayer player = TestGame.joinPlayer();
        ItemStack full = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        NotebookLogic.completeNotebook(full);
        // A 2x1 grid holding one complete notebook and one empty notebook.
        CraftingInput grid = CraftingInput.of(2, 1, List.of(full, new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get())));
        NotebookCombineRecipe recipe = new NotebookCombineRecipe(CraftingBookCategory.MISC);
        assertTrue(recipe.matches(grid, LEVEL));
        ItemStack crafted = recipe.assemble(grid, LEVEL.registryAccess());
        // Combining with an empty notebook yields exactly the full notebook's contents.
        assertEquals(NotebookLogic.getContents(full), NotebookLogic.getContents(crafted));
        // The crafted event is posted by hand, with a null container, to trigger the advancement
        // check.
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, null));
        assertTrue(completed(player));
    }

    @Test
    void witchesSometimesDropNotesAndNotesBurnAsFuel() {
        // One thousand witches are spawned at x 5000, away from the other tests, and each is
        // killed outright with 1000 damage.
        for (int i = 0; i < 1000; i++) {
            Witch witch = new Witch(EntityType.WITCH, LEVEL);
            witch.setPos(5000, 64, 0);
            LEVEL.addFreshEntity(witch);
            witch.hurt(LEVEL.damageSources().generic(), 1000.0F);
        }
        // This counts item entities, not stack sizes, inside a box around the spawn point.
        int notes = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(4990, 50, -10, 5010, 80, 10),
                e -> e.getItem().is(ModItems.ALCHEMY_NOTES.get())).size();
        // Between 1 and 29 drops from 1000 kills, so notes drop sometimes but rarely.
        assertTrue(notes > 0 && notes < 30, "notes dropped by 1000 witches: " + notes);

        // A note burns for 200 ticks. The bowl shows that an item with no fuel value reads 0.
        assertEquals(200, new ItemStack(ModItems.ALCHEMY_NOTES.get()).getBurnTime());
        assertEquals(0, new ItemStack(Items.BOWL).getBurnTime());
    }

    @Test
    void rulesOfTheNotebook() {
        // Notes pass without a notebook in the off hand; an empty notebook's tooltip says so in one line.
        ServerPlayer player = TestGame.joinPlayer();
        ItemStack notes = new ItemStack(ModItems.ALCHEMY_NOTES.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, notes);
        player.gameMode.useItem(player, LEVEL, notes, InteractionHand.MAIN_HAND);
        // With no notebook in the off hand, using the note spends nothing.
        assertEquals(1, notes.getCount());
        List<Component> tooltip = new ArrayList<>();
        ItemStack empty = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        empty.getItem().appendHoverText(empty, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        // The empty notebook's tooltip has 1 line, against 3 for a complete one.
        assertEquals(1, tooltip.size());
    }
}
