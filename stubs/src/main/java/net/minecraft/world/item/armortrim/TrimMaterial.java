// Stand-in for Minecraft's TrimMaterial (host program, not rebuilt).
package net.minecraft.world.item.armortrim;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public record TrimMaterial(String assetName, Holder<Item> ingredient, float itemModelIndex,
                           Map<Holder<ArmorMaterial>, String> overrideArmorMaterials, Component description) {
    public static TrimMaterial create(String assetName, Item ingredient, float itemModelIndex, Component description,
                                      Map<Holder<ArmorMaterial>, String> overrideArmorMaterials) {
        return new TrimMaterial(assetName, ingredient.builtInRegistryHolder(), itemModelIndex, overrideArmorMaterials, description);
    }
}
