// Stand-in for Minecraft's TrimMaterial (host program, not rebuilt).
package net.minecraft.world.item.armortrim;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public record TrimMaterial(String assetName, Holder<Item> ingredient, float itemModelIndex,
                           Map<Holder<ArmorMaterial>, String> overrideArmorMaterials, Component description) {
    /**
     * asset_name takes any string here, while Minecraft's codec accepts only a valid resource
     * path.
     */
    public static final Codec<TrimMaterial> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("asset_name").forGetter(TrimMaterial::assetName),
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("ingredient").forGetter(TrimMaterial::ingredient),
            Codec.FLOAT.fieldOf("item_model_index").forGetter(TrimMaterial::itemModelIndex),
            Codec.unboundedMap(BuiltInRegistries.ARMOR_MATERIAL.holderByNameCodec(), Codec.STRING)
                    .optionalFieldOf("override_armor_materials", Map.of()).forGetter(TrimMaterial::overrideArmorMaterials),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(TrimMaterial::description)).apply(i, TrimMaterial::new));

    public static TrimMaterial create(String assetName, Item ingredient, float itemModelIndex, Component description,
                                      Map<Holder<ArmorMaterial>, String> overrideArmorMaterials) {
        return new TrimMaterial(assetName, ingredient.builtInRegistryHolder(), itemModelIndex, overrideArmorMaterials, description);
    }
}
