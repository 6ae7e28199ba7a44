/*
 * Merges notebooks in two passes that crafting runs in order. matches accepts a grid only when
 * every filled slot holds a notebook and there are at least two. assemble then unions each
 * notebook's known ingredients, partial recipes and full recipes into fresh sets. Partial ids that
 * also appear as full are dropped before a new notebook is written, so no recipe sits in both sets
 * of the result.
 */
package dev.belteria.newwind.recipe;

import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.item.NotebookContents;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModRecipeSerializers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless combine of two or more Alchemist's Notebooks, and nothing else, into one notebook
 * that knows everything any of them knew. A recipe that one input knows fully is full in the
 * result, even where another input knows it only in part.
 */
public class NotebookCombineRecipe extends CustomRecipe {

    public NotebookCombineRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        int notebooks = 0;
        // Empty slots are skipped, so position in the grid does not matter, but one stray item
        // anywhere rejects the whole grid.
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (!stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return false;
            notebooks++;
        }
        // A lone notebook is refused, since the union of one notebook is only its own contents.
        return notebooks >= 2;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        Set<ResourceLocation> known = new HashSet<>();
        Set<ResourceLocation> partial = new HashSet<>();
        Set<ResourceLocation> full = new HashSet<>();
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            // Here this skips only empty slots, because matches has already rejected any grid
            // holding another item.
            if (!stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) continue;
            NotebookContents contents = NotebookLogic.getContents(stack);
            known.addAll(contents.knownIngredients());
            partial.addAll(contents.partialRecipes());
            full.addAll(contents.fullRecipes());
        }
        // Example: notebook A knows recipe x fully and notebook B knows x and y in part. The
        // unions give partial {x, y} and full {x}, and this step leaves partial {y}.
        partial.removeAll(full);
        ItemStack result = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        NotebookLogic.setContents(result, new NotebookContents(known, partial, full));
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Two slots is the least that can hold two notebooks, so a 1x1 grid is ruled out and the
        // 2x2 and 3x3 grids both qualify.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.NOTEBOOK_COMBINE.get();
    }
}
