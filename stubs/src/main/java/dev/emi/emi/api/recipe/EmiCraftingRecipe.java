// Stand-in for EMI's EmiCraftingRecipe (another mod, not served).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/**
 * Data only; EMI's class also draws the grid.
 */
public record EmiCraftingRecipe(List<EmiIngredient> getInputs, EmiStack output, ResourceLocation getId, boolean shapeless) implements EmiRecipe {
    public List<EmiStack> getOutputs() { return List.of(output); }
}
