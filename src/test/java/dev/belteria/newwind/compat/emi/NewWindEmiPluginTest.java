/*
 * Checks what the EMI plugin registers on a client-side test game. The test loads one extra
 * alchemy recipe from a pack and then loads EMI. It reads back the cauldron category with its
 * workstations and the laid-out form of that recipe, meaning its slots, arrow and text lines. It
 * then checks every shapeless salting recipe EMI lists. The pack is loaded before EMI is loaded so
 * that the extra recipe is among those EMI receives.
 */
package dev.belteria.newwind.compat.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModItems;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.example.EmiExample;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** EMI loads the plugin: the cauldron category with its workstations and recipes, and the salting crafting recipe. */
class NewWindEmiPluginTest {

    @Test
    void emiShowsTheAlchemyRecipesTheirWorkstationsAndTheSaltingRecipe() throws Exception {
        TestGame.start(Dist.CLIENT);
        // One mandatory item and five additional items, with the dead man's eye listed twice; the
        // slot assertion below shows that the duplicate gets its own slot. The recipe needs
        // boiling, which gives the "Boiling water" line, and has one strict aer constraint of 3,
        // which gives "Aer: +3".
        TestGame.loadPack("test/newwind_alchemy/recipes/strong_wither.json", "{\"result\":\"newwind:strong_wither\",\"mandatory_item\":\"newwind:salt_powder\",\"additional_items\":"
                + "[\"newwind:dead_mans_eye\",\"newwind:raw_silver\",\"newwind:silver_ingot\",\"newwind:silver_nugget\",\"newwind:dead_mans_eye\"],"
                + "\"requires_boiling\":true,\"constraints\":[{\"axis\":\"newwind:aer\",\"type\":\"strict\",\"value\":3}]}");
        EmiExample emi = EmiExample.load();

        // Takes the first key of the workstation map, so this relies on the cauldron category
        // coming first.
        var category = emi.workstations.keySet().iterator().next();
        assertEquals("newwind:alchemy_cauldron Alchemy Cauldron", category.id + " " + category.getName().getString());
        // The category's workstations are the vanilla cauldron first, then the mod's alchemy
        // cauldron as an item.
        assertEquals(List.of(Items.CAULDRON, ModBlocks.ALCHEMY_CAULDRON.get().asItem()),
                emi.workstations.get(category).stream().map(w -> ((EmiStack) w).getItemStack().getItem()).toList());
        // Alchemy recipes are told apart from salting recipes only by their EMI class:
        // BasicEmiRecipe here, EmiCraftingRecipe below.
        List<BasicEmiRecipe> alchemy = emi.recipes.stream().filter(r -> r instanceof BasicEmiRecipe).map(r -> (BasicEmiRecipe) r).toList();
        // There is exactly one EMI recipe for each recipe the alchemy manager holds after the pack
        // load.
        assertEquals(AlchemyRecipeManager.INSTANCE.recipes().size(), alchemy.size());
        // Only the start of the id path is fixed, so the brew is found by prefix; orElseThrow
        // fails the test if it is missing.
        BasicEmiRecipe brew = alchemy.stream().filter(r -> r.getId().getPath().startsWith("/alchemy_cauldron/newwind_strong_wither/")).findFirst().orElseThrow();
        // There is no splash flag in the JSON, so the output is a plain potion, not a splash one.
        assertEquals("140x68 -> [Potion of Wither]", brew.width + "x" + brew.height + " -> " + brew.getOutputs());
        // The single recipe's catalyst list has only the vanilla cauldron, even though the
        // category lists two workstations.
        assertEquals(List.of(Items.CAULDRON), brew.getCatalysts().stream().map(c -> ((EmiStack) c).getItemStack().getItem()).toList());
        EmiExample.Widgets widgets = EmiExample.widgets(brew);
        // Six ingredient slots push the arrow right of the last one; the output slot keeps the recipe context.
        assertEquals("[Slot 0,0 [Salt Powder][Required ingredient], Slot 18,0 [Dead Man's Eye][Additional ingredient],"
                + " Slot 36,0 [Raw Silver][Additional ingredient], Slot 54,0 [Silver Ingot][Additional ingredient],"
                + " Slot 72,0 [Silver Nugget][Additional ingredient], Slot 90,0 [Dead Man's Eye][Additional ingredient], Slot 122,0 [Potion of Wither][]]",
                widgets.slots.toString());
        // Index 6 is the output slot, after the input slots at indices 0 to 5.
        assertEquals(brew, widgets.slots.get(6).recipe);
        // Inputs step 18 px from x 0 to 90, the arrow sits at 110 and the output slot at 122. The
        // text lines start at y 22 and step 10 px, one line per requirement.
        assertEquals(List.of("arrow 110,1 400 ticks", "0,22 #ffffff Boiling water", "0,32 #ffffff Aer: +3"), widgets.lines);

        // One salting recipe per food, each giving that food salted.
        List<EmiCraftingRecipe> salting = emi.recipes.stream().filter(r -> r instanceof EmiCraftingRecipe).map(r -> (EmiCraftingRecipe) r).toList();
        // There must be more than one salting recipe, so the loop checks several foods.
        assertTrue(salting.size() > 1);
        for (EmiCraftingRecipe recipe : salting) {
            // The first input holds the food and the second holds the salt powder.
            ItemStack food = recipe.getInputs().get(0).getEmiStacks().get(0).getItemStack();
            assertTrue(food.has(DataComponents.FOOD) && !food.is(ModItems.SALT_POWDER.get()));
            // The id is built from the food's registry key with ':' turned into '/'. For example,
            // a food keyed minecraft:bread would give newwind:salting_food/minecraft/bread, and
            // the recipe must be shapeless.
            assertEquals("newwind:salting_food/" + BuiltInRegistries.ITEM.getKey(food.getItem()).toString().replace(':', '/') + " true",
                    recipe.getId() + " " + recipe.shapeless());
            assertEquals(ModItems.SALT_POWDER.get(), recipe.getInputs().get(1).getEmiStacks().get(0).getItemStack().getItem());
            ItemStack salted = recipe.getOutputs().get(0).getItemStack();
            assertEquals(food.getItem(), salted.getItem());
            // The output is the same item with the IS_SALTED component set to true.
            assertEquals(true, salted.get(ModDataComponents.IS_SALTED.get()));
        }
    }
}
