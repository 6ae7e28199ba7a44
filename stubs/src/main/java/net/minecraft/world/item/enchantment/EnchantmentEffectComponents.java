// Stand-in for Minecraft's EnchantmentEffectComponents (host program, not rebuilt).
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;

public final class EnchantmentEffectComponents {
    private EnchantmentEffectComponents() {}

    public static final DataComponentType<List<ConditionalEffect<EnchantmentValueEffect>>> DAMAGE = DataComponentType.<List<ConditionalEffect<EnchantmentValueEffect>>>builder().build();
}
