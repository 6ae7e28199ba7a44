// Stand-in for EMI's EmiStack (another mod, not served).
package dev.emi.emi.api.stack;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record EmiStack(ItemStack getItemStack) implements EmiIngredient {
    public static EmiStack of(ItemLike item) { return new EmiStack(new ItemStack(item)); }

    /**
     * An empty ItemStack stays wrapped here, while EMI returns EmiStack.EMPTY.
     */
    public static EmiStack of(ItemStack stack) { return new EmiStack(stack); }

    public List<EmiStack> getEmiStacks() { return List.of(this); }

    public String toString() { return getItemStack.getHoverName().getString(); }
}
