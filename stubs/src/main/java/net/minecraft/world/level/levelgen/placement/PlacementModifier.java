// Stand-in for Minecraft's PlacementModifier (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

public interface PlacementModifier {
    Codec<PlacementModifier> CODEC = Codec.STRING.dispatch("type", PlacementModifier::type, t -> switch (t) {
        case "minecraft:count" -> CountPlacement.CODEC;
        case "minecraft:in_square" -> InSquarePlacement.CODEC;
        case "minecraft:height_range" -> HeightRangePlacement.CODEC;
        case "minecraft:heightmap" -> HeightmapPlacement.CODEC;
        case "minecraft:biome" -> BiomeFilter.CODEC;
        case "minecraft:rarity_filter" -> RarityFilter.CODEC;
        case "minecraft:block_predicate_filter" -> BlockPredicateFilter.CODEC;
        default -> null;
    });

    /**
     * A plain string id here, where Minecraft's type() returns a registered PlacementModifierType.
     */
    String type();
}
