/*
 * Checks what the JEI plugin registers on a client-side test game after one extra alchemy recipe
 * is loaded from a pack. It reads the cauldron category, its catalysts and its recipe list. It
 * then renders every recipe through JeiExample.layout and looks for two expected layouts, one with
 * constraints and one without.
 */
package dev.belteria.newwind.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.example.JeiExample;

import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** JEI loads the plugin and shows the cauldron category, one laid-out recipe per loaded alchemy recipe, and its catalysts. */
class NewWindJeiPluginTest {

    @Test
    void jeiShowsEachAlchemyRecipeWithItsSlotsLinesAndCatalysts() throws Exception {
        TestGame.start(Dist.CLIENT);
        // The splash flag turns the output into a splash potion. There are two constraints: a
        // strict aer of 2 and a floating mors of -1, shown as "+2" and "-1".
        TestGame.loadPack("test/newwind_alchemy/recipes/strong_wither.json", "{\"result\":\"newwind:strong_wither\",\"splash\":true,\"mandatory_item\":\"newwind:salt_powder\","
                + "\"additional_items\":[\"newwind:dead_mans_eye\",\"newwind:silver_nugget\"],\"requires_boiling\":true,\"constraints\":["
                + "{\"axis\":\"newwind:aer\",\"type\":\"strict\",\"value\":2},{\"axis\":\"newwind:mors\",\"type\":\"floating\",\"value\":-1}]}");
        JeiExample jei = JeiExample.load();

        IRecipeCategory<?> category = jei.categories.get(0);
        assertEquals("newwind:alchemy_cauldron 140x68", category.getRecipeType().uid() + " " + category.getWidth() + "x" + category.getHeight());
        // Here the catalysts are the block objects themselves, not their items.
        assertEquals(List.of(Items.CAULDRON, ModBlocks.ALCHEMY_CAULDRON.get()), jei.catalysts.get(category.getRecipeType()));
        List<Object> recipes = jei.recipes.get(category.getRecipeType());
        // The recipe list is the manager's own list, compared element by element in the same
        // order.
        assertEquals(AlchemyRecipeManager.INSTANCE.recipes(), recipes);
        List<String> shown = recipes.stream().map(r -> JeiExample.layout(category, r).toString()).toList();
        // Five recipes in total, the same count the manager holds here.
        assertEquals(5, shown.size());
        // JEI slots sit 1 px in from the edge and step 18 px (x 1, 19, 37). Lines step 10 px from
        // y 22. Boiling water is drawn in #ff5555.
        assertEquals(true, shown.contains("Layout[slots=[INPUT 1,1 [Salt Powder], INPUT 19,1 [Dead Man's Eye], INPUT 37,1 [Silver Nugget],"
                + " OUTPUT 122,1 [Splash Potion of Wither]], lines=[1,22 #ff5555 Boiling water, 1,32 #ffffff Aer: +2, 1,42 #ffffff Mors: -1]]"), shown::toString);
        // A recipe without constraints draws its water line and a single "none" line.
        assertEquals(true, shown.contains("Layout[slots=[INPUT 1,1 [Dead Man's Eye], OUTPUT 122,1 [Potion of Dead Man's Poison]],"
                + " lines=[1,22 #aaaaaa Any water, 1,32 #ffffff No axis requirements]]"), shown::toString);
    }
}
