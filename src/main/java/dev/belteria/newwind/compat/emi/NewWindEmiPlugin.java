package dev.belteria.newwind.compat.emi;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * EMI integration. Registers the salted-food crafting recipe and the alchemy cauldron as an EMI
 * category. The plugin class is discovered through {@link EmiEntrypoint}.
 */
@EmiEntrypoint
public class NewWindEmiPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        // Salt is passed as one shared ingredient, placed in the second input slot of the salting
        // recipe.
        registerSaltingRecipes(registry, EmiStack.of(ModItems.SALT_POWDER.get()));
        registerAlchemyCauldron(registry);
    }

    private static void registerAlchemyCauldron(EmiRegistry registry) {
        var category = new AlchemyCauldronEmiCategory();
        registry.addCategory(category);
        registry.addWorkstation(category, EmiStack.of(Items.CAULDRON));
        // Both the vanilla cauldron and the mod's cauldron are listed as workstations for the same
        // category.
        registry.addWorkstation(category, EmiStack.of(ModBlocks.ALCHEMY_CAULDRON.get()));
        // Only the recipes loaded in the manager when EMI calls register are shown.
        for (var recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            registry.addRecipe(new AlchemyCauldronEmiRecipe(recipe, category));
        }
    }

    private static void registerSaltingRecipes(EmiRegistry registry, EmiIngredient salt) {
        // Enumerate every edible item (minus salt) and register a shapeless recipe:
        // [food, salt] -> salted copy.
        List<EmiStack> foods = new ArrayList<>();
        List<EmiStack> salted = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack baseFood = new ItemStack(item);
            // Only items whose default stack carries the FOOD component count as food.
            if (!baseFood.has(DataComponents.FOOD)) continue;
            // Excluding salt keeps it from appearing as its own food input.
            if (baseFood.is(ModItems.SALT_POWDER.get())) continue; // skip the salt itself
            foods.add(EmiStack.of(baseFood));
            // The copy keeps the base stack's components and only adds IS_SALTED.
            ItemStack saltedFood = baseFood.copy();
            saltedFood.set(ModDataComponents.IS_SALTED.get(), true);
            salted.add(EmiStack.of(saltedFood));
        }
        // With no foods, no recipe is registered.
        if (foods.isEmpty()) return;

        ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath(
                "newwind", "salting_food");
        // One shapeless recipe per food, each with its own salted stack and an id under salting_food/.
        for (int i = 0; i < foods.size(); i++) {
            ResourceLocation foodId = BuiltInRegistries.ITEM.getKey(foods.get(i).getItemStack().getItem());
            registry.addRecipe(new EmiCraftingRecipe(
                    List.of(foods.get(i), salt),
                    salted.get(i),
                    recipeId.withSuffix("/" + foodId.getNamespace() + "/" + foodId.getPath()),
                    true));
        }
    }
}
