// Stand-in for REI's EntryIngredients (another mod, not served).
package me.shedaniel.rei.api.common.util;

import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class EntryIngredients {
    public static EntryIngredient of(ItemLike item) { return of(new ItemStack(item)); }

    public static EntryIngredient of(ItemStack stack) {
        // REI's EntryIngredient is an immutable list, but the one returned here is a mutable
        // ArrayList.
        EntryIngredient ingredient = new EntryIngredient();
        ingredient.add(EntryStacks.of(stack));
        return ingredient;
    }
}
