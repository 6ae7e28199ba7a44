/*
 * Registers the alchemy cauldron with REI on the client. registerCategories adds the category and
 * marks the vanilla cauldron and the mod's alchemy cauldron block as its workstations.
 * registerDisplays wraps each recipe from AlchemyRecipeManager in a display. Displays and
 * workstations both use AlchemyCauldronReiDisplay.ID, which is what ties them to the category.
 */
package dev.belteria.newwind.compat.rei;

import dev.belteria.newwind.alchemy.AlchemyRecipe;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.util.EntryStacks;
import me.shedaniel.rei.forge.REIPluginClient;

import net.minecraft.world.item.Items;

@REIPluginClient
public class NewWindReiPlugin implements REIClientPlugin {

    @Override
    public void registerCategories(CategoryRegistry registry) {
        registry.add(new AlchemyCauldronReiCategory());
        registry.addWorkstations(AlchemyCauldronReiDisplay.ID,
                EntryStacks.of(Items.CAULDRON),
                EntryStacks.of(ModBlocks.ALCHEMY_CAULDRON.get()));
    }

    @Override
    public void registerDisplays(DisplayRegistry registry) {
        // One display per recipe; the list is read when REI calls this method, so later changes to
        // the manager are not picked up here.
        for (AlchemyRecipe recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            registry.add(new AlchemyCauldronReiDisplay(recipe));
        }
    }

}
