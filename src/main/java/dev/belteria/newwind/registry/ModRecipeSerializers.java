/*
 * Registers serializers for two special crafting recipes, newwind:salting and
 * newwind:notebook_combine. SimpleCraftingRecipeSerializer reads only the crafting book category
 * from a recipe file and passes it to the recipe's constructor. All matching and result logic
 * therefore lives in SaltingRecipe and NotebookCombineRecipe, and each needs a constructor taking
 * that category.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.recipe.NotebookCombineRecipe;
import dev.belteria.newwind.recipe.SaltingRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "newwind");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SaltingRecipe>> SALTING_RECIPE =
            SERIALIZERS.register("salting", () ->
                    new SimpleCraftingRecipeSerializer<>(SaltingRecipe::new));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<NotebookCombineRecipe>> NOTEBOOK_COMBINE =
            SERIALIZERS.register("notebook_combine", () ->
                    new SimpleCraftingRecipeSerializer<>(NotebookCombineRecipe::new));
}
