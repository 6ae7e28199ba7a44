// Stand-in for Minecraft's RecipeInput (host program, not rebuilt).
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
