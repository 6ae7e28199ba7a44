package dev.belteria.newwind.recipe;

import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModRecipeSerializers;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless salting: exactly one unsalted food and one salt powder, anywhere in the grid, give
 * one of that food marked with {@link ModDataComponents#IS_SALTED}.
 */
public class SaltingRecipe extends CustomRecipe {

    public SaltingRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return !findFood(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack food = findFood(input);
        if (food.isEmpty()) return ItemStack.EMPTY;
        // The copy keeps the food's other components.
        ItemStack salted = food.copyWithCount(1);
        salted.set(ModDataComponents.IS_SALTED.get(), true);
        return salted;
    }

    /** The food to salt, or EMPTY unless the grid holds exactly one food, one salt and nothing else. */
    private static ItemStack findFood(CraftingInput input) {
        ItemStack food = ItemStack.EMPTY;
        int salt = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.is(ModItems.SALT_POWDER.get())) {
                salt++;
            } else if (food.isEmpty() && stack.has(DataComponents.FOOD)
                    && !stack.has(ModDataComponents.IS_SALTED.get())) {
                food = stack;
            } else {
                return ItemStack.EMPTY;
            }
        }
        return salt == 1 ? food : ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.SALTING_RECIPE.get();
    }
}
