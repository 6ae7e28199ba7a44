// Stand-in for EMI's BasicEmiRecipe (another mod, not served).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public abstract class BasicEmiRecipe implements EmiRecipe {
    /**
     * These fields are public here; EMI keeps them protected behind getCategory, getDisplayWidth
     * and getDisplayHeight.
     */
    public final EmiRecipeCategory category;
    public final ResourceLocation id;
    public final int width, height;
    protected List<EmiIngredient> inputs = new ArrayList<>(), catalysts = new ArrayList<>();
    protected List<EmiStack> outputs = new ArrayList<>();

    public BasicEmiRecipe(EmiRecipeCategory category, ResourceLocation id, int width, int height) {
        this.category = category;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public ResourceLocation getId() { return id; }

    public List<EmiIngredient> getInputs() { return inputs; }

    public List<EmiStack> getOutputs() { return outputs; }

    public List<EmiIngredient> getCatalysts() { return catalysts; }

    public abstract void addWidgets(WidgetHolder widgets);
}
