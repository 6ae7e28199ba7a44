package dev.belteria.newwind.alchemy;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Snapshot of the cauldron contents at recipe-resolution time.
 */
public record BrewingState(
        List<ItemStack> ingredients,
        boolean boiling
) {
    /**
     * Sums the per-axis values across every ingredient that has an axis
     * definition. Items not present in {@code ingredientLookup} contribute
     * nothing.
     */
    public Map<AlchemyAxis, Integer> computeAxisSums(Map<Item, AlchemyIngredient> ingredientLookup) {
        Map<AlchemyAxis, Integer> sums = new EnumMap<>(AlchemyAxis.class);
        for (ItemStack stack : ingredients) {
            // Each stack adds its item's axes once, whatever its count. A stack of 3 counts the
            // same as a stack of 1.
            if (stack.isEmpty()) continue;
            AlchemyIngredient def = ingredientLookup.get(stack.getItem());
            if (def == null) continue;
            for (Map.Entry<AlchemyAxis, Integer> e : def.axes().entrySet()) {
                // Axes that no present definition mentions stay absent from the map. Callers treat
                // an absent axis as 0.
                sums.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
        return sums;
    }

    /** True iff {@code item} appears in the brewing pile. */
    public boolean containsItem(Item item) {
        for (ItemStack stack : ingredients) {
            // Matches by item type only; count and components are ignored.
            if (stack.is(item)) return true;
        }
        return false;
    }
}
