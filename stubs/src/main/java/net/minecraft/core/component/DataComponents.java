// Stand-in for Minecraft's DataComponents (host program, not rebuilt).
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    private DataComponents() {}

    /**
     * Codec.INT accepts negatives; Minecraft's damage codec rejects them.
     */
    public static final DataComponentType<Integer> DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            "damage", DataComponentType.<Integer>builder().persistent(com.mojang.serialization.Codec.INT).build());
    public static final DataComponentType<PotionContents> POTION_CONTENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            "potion_contents", DataComponentType.<PotionContents>builder().persistent(PotionContents.CODEC).build());
    /**
     * This and the three types below have no codec, so they are transient here; Minecraft saves
     * them.
     */
    public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            "food", DataComponentType.<net.minecraft.world.food.FoodProperties>builder().build());
    public static final DataComponentType<net.minecraft.world.item.component.ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE, "attribute_modifiers", DataComponentType.<net.minecraft.world.item.component.ItemAttributeModifiers>builder().build());
    public static final DataComponentType<net.minecraft.world.item.component.ChargedProjectiles> CHARGED_PROJECTILES = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE, "charged_projectiles", DataComponentType.<net.minecraft.world.item.component.ChargedProjectiles>builder().build());
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> ENCHANTMENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            "enchantments", DataComponentType.<net.minecraft.world.item.enchantment.ItemEnchantments>builder().build());
}
