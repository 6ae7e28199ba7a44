// Stand-in for Minecraft's Enchantments (host program, not rebuilt).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only four of the vanilla enchantment keys; Minecraft's class has many more.
 */
public final class Enchantments {
    private Enchantments() {}

    public static final ResourceKey<Enchantment> SHARPNESS = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("sharpness"));
    public static final ResourceKey<Enchantment> SMITE = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("smite"));
    public static final ResourceKey<Enchantment> POWER = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("power"));
    public static final ResourceKey<Enchantment> FIRE_PROTECTION = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("fire_protection"));
}
