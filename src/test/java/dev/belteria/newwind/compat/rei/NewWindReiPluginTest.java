/*
 * Checks what the REI plugin registers on a client-side test game after one extra alchemy recipe
 * is loaded from a pack. It reads the category, keyed by the display id, and its workstations. It
 * checks that there is one display per alchemy recipe. Each display's widgets are rendered to a
 * string and two expected widget lists are looked for.
 */
package dev.belteria.newwind.compat.rei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.List;

import me.shedaniel.rei.example.ReiExample;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** REI loads the plugin and shows the cauldron category, a display with its widgets per loaded alchemy recipe, and its workstations. */
class NewWindReiPluginTest {

    @Test
    void reiShowsEachAlchemyRecipeAsADisplayWithItsWidgetsAndWorkstations() throws Exception {
        TestGame.start(Dist.CLIENT);
        // Setting requires_boiling to false gives a "Cold water" label in #55ffff. A strict arcana
        // value of 0 still prints with a sign, as "+0".
        TestGame.loadPack("test/newwind_alchemy/recipes/strong_wither.json", "{\"result\":\"newwind:strong_wither\",\"mandatory_item\":\"newwind:salt_powder\","
                + "\"additional_items\":[\"newwind:dead_mans_eye\"],\"requires_boiling\":false,\"constraints\":["
                + "{\"axis\":\"newwind:arcana\",\"type\":\"strict\",\"value\":0},{\"axis\":\"newwind:mors\",\"type\":\"floating\",\"value\":-1}]}");
        ReiExample rei = ReiExample.load();

        // The category is looked up by the display's ID, and the next line confirms it is the
        // first registered key.
        var category = rei.categories.get(AlchemyCauldronReiDisplay.ID);
        assertEquals("newwind:alchemy_cauldron", rei.categories.keySet().iterator().next().toString());
        // Workstations are entry stacks whose values are ItemStacks, so each one is cast before
        // its item is read.
        assertEquals(List.of(Items.CAULDRON, ModBlocks.ALCHEMY_CAULDRON.get().asItem()),
                rei.workstations.get(AlchemyCauldronReiDisplay.ID).stream().map(s -> ((ItemStack) s.getValue()).getItem()).toList());
        // There is one display per recipe the alchemy manager holds.
        assertEquals(AlchemyRecipeManager.INSTANCE.recipes().size(), rei.displays.size());
        List<String> shown = rei.displays.stream().map(d -> ReiExample.widgets(category, d).toString()).toList();
        // REI lays out a 150x80 panel. Inputs start at 6,6 and step 18 px, the arrow is at x 100
        // and the output at x 128. Labels start at y 30 and step 11 px.
        assertEquals(true, shown.contains("[Panel[bounds=0,0 150x80], Slot input Point[x=6, y=6] [Salt Powder], Slot input Point[x=24, y=6] [Dead Man's Eye],"
                + " Arrow[point=Point[x=100, y=6]], Slot output Point[x=128, y=6] [Potion of Wither], Label Point[x=6, y=30] #55ffff Cold water,"
                + " Label Point[x=6, y=41] #ffffff Arcana: +0, Label Point[x=6, y=52] #ffffff Mors: -1]"), shown::toString);
        // A recipe without constraints shows its water label and a single "none" label.
        assertEquals(true, shown.contains("[Panel[bounds=0,0 150x80], Slot input Point[x=6, y=6] [Infection Bramble Flower],"
                + " Arrow[point=Point[x=100, y=6]], Slot output Point[x=128, y=6] [Potion of Eternal Peace],"
                + " Label Point[x=6, y=30] #aaaaaa Any water, Label Point[x=6, y=41] #ffffff No axis requirements]"), shown::toString);
    }
}
