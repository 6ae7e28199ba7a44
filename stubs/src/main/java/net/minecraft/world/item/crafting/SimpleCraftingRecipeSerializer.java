// Stand-in for Minecraft's SimpleCraftingRecipeSerializer (host program, not rebuilt).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

/**
 * Builds only the map codec, while Minecraft's serializer also supplies a network stream codec.
 */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final MapCodec<T> codec;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        this.codec = CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC)
                .xmap(factory::create, CraftingRecipe::category);
    }

    @Override
    public MapCodec<T> codec() { return codec; }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
