package dev.belteria.newwind.compat;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;

/**
 * Helpers for picking a weapon or armour piece from an item tag. Centralising the tag lookup
 * keeps the call sites declarative and lets callers fall back when a tag resolves to nothing.
 */
public final class GearPools {

    private GearPools() {}

    /**
     * Uniformly picks one {@link Item} from the given tag using the provided RNG. Returns
     * {@code null} when the tag is unknown or empty, in which case the caller should fall back
     * to a default item via {@link #pickOr}.
     */
    public static Item pick(RandomSource random, TagKey<Item> pool) {
        // getTag is empty for an unbound tag and getRandomElement is empty for a bound but empty
        // one. Both cases end in null, so callers must null-check or use pickOr.
        return BuiltInRegistries.ITEM.getTag(pool)
                .flatMap(holders -> holders.getRandomElement(random))
                .map(Holder::value)
                .orElse(null);
    }

    /**
     * Like {@link #pick} but returns {@code fallback} when the tag yields nothing.
     */
    public static Item pickOr(RandomSource random, TagKey<Item> pool, Item fallback) {
        Item picked = pick(random, pool);
        // A null fallback passes straight through, so pickOr can still return null.
        return picked != null ? picked : fallback;
    }
}
