/*
 * Checks the mod's crafting recipes and loot modifiers as the started server loaded them from its
 * data. The craft helper feeds a one-row grid to the server's recipe manager and assembles the
 * first match. The salting and notebook tests use craft. The loot test uses rollsYielding, which
 * rolls a loot table 400 times and counts how many rolls gave a wanted item.
 */
package dev.belteria.newwind.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.item.NotebookContents;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModItems;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** The mod's crafting recipes and loot modifiers, loaded from its data at start. */
class DataRecipesAndLootTest {
    private static final MinecraftServer SERVER = TestGame.server();

    /**
     * The grid is as wide as the number of stacks and one row high. An empty Optional means no
     * crafting recipe matched.
     */
    private static Optional<ItemStack> craft(ItemStack... grid) {
        CraftingInput input = CraftingInput.of(grid.length, 1, List.of(grid));
        return SERVER.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, TestGame.level())
                .map(h -> h.value().assemble(input, SERVER.registryAccess()));
    }

    @Test
    void foodAndSaltCraftIntoSaltedFoodOnce() {
        ItemStack salted = craft(new ItemStack(Items.COD), new ItemStack(ModItems.SALT_POWDER.get())).orElseThrow();
        assertTrue(salted.is(Items.COD));
        assertEquals(true, salted.get(ModDataComponents.IS_SALTED.get()));
        // Salting an item that is already salted finds no recipe.
        assertTrue(craft(salted, new ItemStack(ModItems.SALT_POWDER.get())).isEmpty());
    }

    @Test
    void notebooksCombineKeepingFullRecipesFull() {
        ResourceLocation recipe = ResourceLocation.parse("newwind:wither");
        ResourceLocation ingredient = ResourceLocation.parse("minecraft:cod");
        ItemStack a = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        ItemStack b = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        // Notebook a knows the ingredient and holds the recipe in the second set. Notebook b holds
        // the same recipe in the third set.
        NotebookLogic.setContents(a, new NotebookContents(Set.of(ingredient), Set.of(recipe), Set.of()));
        NotebookLogic.setContents(b, new NotebookContents(Set.of(), Set.of(), Set.of(recipe)));
        // The empty stack in the middle makes the grid 3 wide, so the two notebooks do not have to
        // be next to each other.
        NotebookContents merged = NotebookLogic.getContents(craft(a, ItemStack.EMPTY, b).orElseThrow());
        // In the result the recipe is only in the third set and the second set is empty, so a
        // recipe in the third set wins over the same recipe in the second.
        assertEquals(new NotebookContents(Set.of(ingredient), Set.of(), Set.of(recipe)), merged);
    }

    /**
     * Returns how many of 400 rolls held at least one wanted item. A roll with several wanted
     * items still counts once.
     */
    private static int rollsYielding(String table, List<Item> wanted) {
        int hits = 0;
        for (int i = 0; i < 400; i++) {
            List<ItemStack> loot = SERVER.getLootModifierManager().roll(ResourceLocation.parse(table), TestGame.level());
            if (loot.stream().anyMatch(s -> wanted.contains(s.getItem()))) hits++;
        }
        return hits;
    }

    @Test
    void namedChestsSometimesHoldStarFragmentsAndNotes() {
        int stars = rollsYielding("minecraft:chests/desert_pyramid", ModItems.starFragments());
        // At a 15% chance, about 60 of 400 rolls should hit. The bounds only rule out never and
        // always, so the test stays stable across random rolls.
        assertTrue(stars > 0 && stars < 400, "15 % of rolls: " + stars);
        int notes = rollsYielding("minecraft:chests/stronghold_library", List.of(ModItems.ALCHEMY_NOTES.get()));
        assertTrue(notes > 0 && notes < 400, "25 % of rolls: " + notes);
        assertEquals(0, rollsYielding("minecraft:chests/desert_pyramid", List.of(ModItems.ALCHEMY_NOTES.get())));
        assertEquals(0, rollsYielding("minecraft:chests/igloo_chest", List.of(ModItems.ALCHEMY_NOTES.get(), ModItems.STAR_FRAGMENT_TOP.get())));
    }
}
