// Stand-in for Minecraft's Enchantment (host program, not rebuilt).
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public <T> java.util.List<T> getEffects(net.minecraft.core.component.DataComponentType<java.util.List<T>> component) { return java.util.List.of(); }
}
