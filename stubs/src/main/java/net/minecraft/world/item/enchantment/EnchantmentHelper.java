// Stand-in for Minecraft's EnchantmentHelper (host program, not rebuilt).
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess access,
                                        Optional<? extends HolderSet<Enchantment>> options) {
        List<Holder<Enchantment>> pool = options.<List<Holder<Enchantment>>>map(HolderSet::holders)
                .orElseGet(() -> access.<Enchantment>registryOrThrow(Registries.ENCHANTMENT).holders().<Holder<Enchantment>>map(h -> h).toList());
        if (pool.isEmpty()) return stack;
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(stack.getTagEnchantments());
        // Adds one enchantment drawn uniformly from the pool at level/10, at least 1 (level 30
        // gives 3). Minecraft weighs its choices by the item's enchantability and may add several.
        enchantments.set(pool.get(random.nextInt(pool.size())), Math.max(1, level / 10));
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }
}
