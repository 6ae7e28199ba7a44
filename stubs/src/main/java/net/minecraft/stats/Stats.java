// Stand-in for Minecraft's Stats (host program, not rebuilt).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * No registration happens here, unlike the game's stat registries.
 */
public final class Stats {
    private Stats() {}

    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final StatType<Item> ITEM_USED = new StatType<>();
    public static final ResourceLocation USE_CAULDRON = ResourceLocation.withDefaultNamespace("use_cauldron");
}
