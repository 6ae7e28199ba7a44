// Stand-in for Minecraft's EnchantmentValueEffect (host program, not rebuilt).
package net.minecraft.world.item.enchantment.effects;

public interface EnchantmentValueEffect {}
