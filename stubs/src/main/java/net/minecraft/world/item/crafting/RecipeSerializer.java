// Stand-in for Minecraft's RecipeSerializer (host program, not rebuilt).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    MapCodec<T> codec();
}
