/*
 * Connects the alchemy cauldron to JEI, which finds this class through the @JeiPlugin annotation.
 * The plugin adds the cauldron category and fills it with whatever
 * AlchemyRecipeManager.INSTANCE.recipes() returns. It also marks both the vanilla cauldron and the
 * mod's alchemy cauldron block as catalysts. Every registration goes through
 * AlchemyCauldronJeiCategory.TYPE, so recipes, category and catalysts match up.
 */
package dev.belteria.newwind.compat.jei;

import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

@JeiPlugin
public class NewWindJeiPlugin implements IModPlugin {

    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("newwind", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new AlchemyCauldronJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes are read once, when JEI calls this method, so JEI shows what the manager holds
        // at that moment.
        registration.addRecipes(AlchemyCauldronJeiCategory.TYPE, AlchemyRecipeManager.INSTANCE.recipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Registering both cauldrons against TYPE means looking up uses of either item leads to
        // this category.
        registration.addRecipeCatalyst(Items.CAULDRON, AlchemyCauldronJeiCategory.TYPE);
        registration.addRecipeCatalyst(ModBlocks.ALCHEMY_CAULDRON.get(), AlchemyCauldronJeiCategory.TYPE);
    }

}
