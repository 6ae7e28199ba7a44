/*
 * Holds one alchemy recipe in REI form. The constructor turns the recipe's input items and result
 * stack into entry ingredients. It also resolves the water label, its colour, and one text line
 * per axis constraint up front. The category later reads these through the getters while placing
 * widgets, so no recipe data is looked up again at layout time. ID ties displays to the category
 * and its workstations.
 */
package dev.belteria.newwind.compat.rei;

import dev.belteria.newwind.alchemy.AlchemyDisplay;
import dev.belteria.newwind.alchemy.AlchemyRecipe;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class AlchemyCauldronReiDisplay implements Display {

    public static final CategoryIdentifier<AlchemyCauldronReiDisplay> ID =
            CategoryIdentifier.of("newwind", "alchemy_cauldron");

    /**
     * Prefix joined with the water state's suffix; it builds the same key the JEI category draws.
     */
    private static final String WATER_KEY = "emi.newwind.alchemy.water.";

    private final List<EntryIngredient> inputs;
    private final List<EntryIngredient> outputs;
    private final Component boilingLabel;
    private final int boilingColor;
    private final List<Component> axisLines;

    public AlchemyCauldronReiDisplay(AlchemyRecipe recipe) {
        List<EntryIngredient> in = new ArrayList<>();
        // Each input item becomes its own single-entry ingredient, so there is one slot per item,
        // in the order AlchemyDisplay.inputs returns.
        for (Item item : AlchemyDisplay.inputs(recipe)) {
            in.add(EntryIngredients.of(item));
        }
        this.inputs = in;
        // The output list always has exactly one element, which the category relies on when it
        // reads index 0.
        this.outputs = List.of(EntryIngredients.of(AlchemyDisplay.resultStack(recipe)));

        AlchemyDisplay.Water water = AlchemyDisplay.water(recipe);
        this.boilingLabel = Component.translatable(WATER_KEY + water.suffix());
        this.boilingColor = water.color();

        List<Component> lines = new ArrayList<>();
        // An empty constraint list leaves axisLines empty, and the category then shows a single
        // "none" label.
        for (AlchemyRecipe.AxisConstraint c : recipe.constraints()) {
            lines.add(AlchemyDisplay.axisLine(c));
        }
        this.axisLines = lines;
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return inputs;
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return outputs;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return ID;
    }

    public Component boilingLabel() {
        return boilingLabel;
    }

    public int boilingColor() {
        return boilingColor;
    }

    public List<Component> axisLines() {
        return axisLines;
    }

}
