// Stand-in for Minecraft's Ingredient (host program, not rebuilt).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    /**
     * Null throws here; Minecraft returns false, and lets an empty ingredient match empty stacks.
     */
    @Override
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
