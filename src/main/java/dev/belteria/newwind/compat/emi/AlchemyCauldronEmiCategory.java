package dev.belteria.newwind.compat.emi;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/** EMI category for Newwind's alchemy cauldron recipes. */
public class AlchemyCauldronEmiCategory extends EmiRecipeCategory {
    /** The category id; the registered recipes are namespaced under {@code /alchemy_cauldron/}. */
    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("newwind", "alchemy_cauldron");

    public AlchemyCauldronEmiCategory() {
        // The vanilla cauldron is the category icon. Workstations, including the mod's own
        // cauldron, are added by the plugin.
        super(ID, EmiStack.of(Items.CAULDRON));
    }

    @Override
    public Component getName() {
        // If this key is missing from the language files, the raw key is shown.
        return Component.translatable("emi.category.newwind.alchemy_cauldron");
    }
}
