// Stand-in for Minecraft's RarityFilter (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record RarityFilter(int chance) implements PlacementModifier {
    /**
     * Accepts any int, where Minecraft's codec requires a positive chance.
     */
    static final MapCodec<RarityFilter> CODEC = Codec.INT.fieldOf("chance").xmap(RarityFilter::new, RarityFilter::chance);

    public static RarityFilter onAverageOnceEvery(int chance) { return new RarityFilter(chance); }

    @Override
    public String type() { return "minecraft:rarity_filter"; }
}
