package dev.belteria.newwind.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Alchemy presentation helpers: labels, colors, inputs and result stacks for
 * recipes.
 */
public final class AlchemyDisplay {

    private AlchemyDisplay() {}

    /**
     * Brewing-water requirement of a recipe, with a label suffix and a color.
     */
    public enum Water {
        /**
         * Colors are 0xRRGGBB with no alpha byte.
         */
        BOILING("boiling", 0xFF5555),
        COLD("cold", 0x55FFFF),
        ANY("any", 0xAAAAAA);

        private final String suffix;
        private final int color;

        Water(String suffix, int color) {
            this.suffix = suffix;
            this.color = color;
        }

        /** {@code Optional<Boolean>} from {@link AlchemyRecipe#requiresBoiling()}
         * — {@code true} → BOILING, {@code false} → COLD, {@code empty} → ANY. */
        public static Water of(Optional<Boolean> requiresBoiling) {
            return requiresBoiling.map(b -> b ? BOILING : COLD).orElse(ANY);
        }

        public String suffix() {
            return suffix;
        }

        public int color() {
            return color;
        }
    }

    public static Water water(AlchemyRecipe recipe) {
        return Water.of(recipe.requiresBoiling());
    }

    /** Axis name and signed value, e.g. {@code Arcana +1}. */
    public static Component axisLabel(AlchemyRecipe.AxisConstraint constraint) {
        return axisText(constraint, " ");
    }

    /** Axis name and signed value, e.g. {@code Arcana: +1}. */
    public static Component axisLine(AlchemyRecipe.AxisConstraint constraint) {
        return axisText(constraint, ": ");
    }

    private static Component axisText(AlchemyRecipe.AxisConstraint constraint, String separator) {
        // Zero is shown as "+0". Negative values already carry their own minus sign, so -2 gives
        // "Arcana -2".
        String sign = constraint.value() >= 0 ? "+" : "";
        return constraint.axis().displayName().copy().append(separator + sign + constraint.value());
    }

    /** All ingredient items in a stable order: mandatory (if any) first, then additionals. */
    public static List<Item> inputs(AlchemyRecipe recipe) {
        // The extra slot leaves room for the optional mandatory item.
        List<Item> items = new ArrayList<>(1 + recipe.additionalItems().size());
        recipe.mandatoryItem().ifPresent(items::add);
        items.addAll(recipe.additionalItems());
        return items;
    }

    public static ItemStack resultStack(AlchemyRecipe recipe) {
        // The recipe's splash flag alone decides between splash and plain potion items.
        return PotionContents.createItemStack(recipe.splash() ? Items.SPLASH_POTION : Items.POTION, recipe.result());
    }
}
