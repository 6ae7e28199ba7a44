/*
 * Attaches placement rules to the configured features from ModConfiguredFeatures and registers
 * them under keys that ModBiomeModifiers adds to biomes. bootstrap resolves configured features by
 * key with getOrThrow, so they must be registered in the same data run. Two helpers build the
 * modifier chains, heightRange for underground placement at uniform heights and onHeightmap for
 * surface placement. Both apply count or rarity first, then a random spread within the chunk, then
 * height, and end with BiomeFilter so the feature generates only in biomes whose settings list it.
 */
package dev.belteria.newwind.worldgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

public class ModPlacedFeatures {
    public static final ResourceKey<PlacedFeature> SILVER_ORE_PLACED_KEY = key("silver_ore");
    public static final ResourceKey<PlacedFeature> SILVER_ORE_LOWER_PLACED_KEY = key("silver_ore_lower");
    public static final ResourceKey<PlacedFeature> SILVER_ORE_MOUNTAIN_PLACED_KEY = key("silver_ore_mountain");
    public static final ResourceKey<PlacedFeature> BRINE_GEYSER_PLACED_KEY = key("brine_geyser");
    public static final ResourceKey<PlacedFeature> DEAD_MANS_EYE_PLACED_KEY = key("dead_mans_eye");
    public static final ResourceKey<PlacedFeature> FOSSIL_SALT_OCEAN_PLACED_KEY = key("fossil_salt_ocean");
    public static final ResourceKey<PlacedFeature> FOSSIL_SALT_RARE_PLACED_KEY = key("fossil_salt_rare");
    public static final ResourceKey<PlacedFeature> RED_SALT_PLACED_KEY = key("red_salt");
    public static final ResourceKey<PlacedFeature> RED_SALT_MOUNTAIN_PLACED_KEY = key("red_salt_mountain");

    private static ResourceKey<PlacedFeature> key(String name) {
        return ResourceKey.create(Registries.PLACED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("newwind", name));
    }

    /**
     * countModifier may be a CountPlacement or a RarityFilter; with RarityFilter 55 and -60..-20,
     * as for ocean fossil salt, a chunk gets one attempt with chance 1/55 at a uniform y from -60
     * to -20 inclusive.
     */
    private static List<PlacementModifier> heightRange(PlacementModifier countModifier, int minY, int maxY) {
        return List.of(
                countModifier,
                InSquarePlacement.spread(),
                HeightRangePlacement.uniform(VerticalAnchor.absolute(minY), VerticalAnchor.absolute(maxY)),
                BiomeFilter.biome());
    }

    /**
     * One attempt per chunk with chance 1/rarity, moved to the top of the given heightmap at a
     * random column.
     */
    private static List<PlacementModifier> onHeightmap(int rarity, Heightmap.Types heightmap) {
        return List.of(
                RarityFilter.onAverageOnceEvery(rarity),
                InSquarePlacement.spread(),
                HeightmapPlacement.onHeightmap(heightmap),
                BiomeFilter.biome());
    }

    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        HolderGetter<ConfiguredFeature<?, ?>> configured = context.lookup(Registries.CONFIGURED_FEATURE);
        Holder<ConfiguredFeature<?, ?>> silverOre = configured.getOrThrow(ModConfiguredFeatures.SILVER_ORE_KEY);
        Holder<ConfiguredFeature<?, ?>> silverOreBuried = configured.getOrThrow(ModConfiguredFeatures.SILVER_ORE_BURIED_KEY);

        // Four attempts per chunk with a triangular spread from -64 to 32, which peaks at the
        // midpoint y = -16 and thins toward both ends.
        context.register(SILVER_ORE_PLACED_KEY, new PlacedFeature(silverOreBuried, List.of(
                CountPlacement.of(4),
                InSquarePlacement.spread(),
                HeightRangePlacement.triangle(VerticalAnchor.absolute(-64), VerticalAnchor.absolute(32)),
                BiomeFilter.biome())));

        // UniformInt 0..1 gives zero or one attempt per chunk, so about half the chunks get a try
        // in the bottom band -64 to -48.
        context.register(SILVER_ORE_LOWER_PLACED_KEY, new PlacedFeature(silverOreBuried,
                heightRange(CountPlacement.of(UniformInt.of(0, 1)), -64, -48)));

        // Fifty attempts per chunk between y 32 and 256; ModBiomeModifiers applies this only to
        // mountain-tagged biomes.
        context.register(SILVER_ORE_MOUNTAIN_PLACED_KEY, new PlacedFeature(silverOre,
                heightRange(CountPlacement.of(50), 32, 256)));

        // Once every 12 chunks on average; MOTION_BLOCKING_NO_LEAVES ignores leaves, so the geyser
        // sits on the ground below tree canopies, whereas the dead man's eye uses MOTION_BLOCKING,
        // which counts leaves.
        context.register(BRINE_GEYSER_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.BRINE_GEYSER_KEY),
                onHeightmap(12, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES)));

        // Dead man's eye: surface scatter, once every 4 chunks on average.
        context.register(DEAD_MANS_EYE_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.DEAD_MANS_EYE_KEY),
                onHeightmap(4, Heightmap.Types.MOTION_BLOCKING)));

        // Same fossil salt cluster as the next placement but rarer, 1 in 55 chunks, and confined
        // to -60..-20; ModBiomeModifiers uses it for cold and frozen oceans.
        context.register(FOSSIL_SALT_OCEAN_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.FOSSIL_SALT_CLUSTER_KEY),
                heightRange(RarityFilter.onAverageOnceEvery(55), -60, -20)));

        // One in 12 chunks between -60 and 0; ModBiomeModifiers applies it to desert, taiga and
        // snowy taiga.
        context.register(FOSSIL_SALT_RARE_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.FOSSIL_SALT_CLUSTER_KEY),
                heightRange(RarityFilter.onAverageOnceEvery(12), -60, 0)));

        // Red salt veins at high altitude, 6 attempts per chunk.
        context.register(RED_SALT_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.RED_SALT_KEY),
                heightRange(CountPlacement.of(6), 64, 256)));

        // Red salt clusters, once every 11 chunks on average.
        context.register(RED_SALT_MOUNTAIN_PLACED_KEY, new PlacedFeature(
                configured.getOrThrow(ModConfiguredFeatures.RED_SALT_CLUSTER_KEY),
                heightRange(RarityFilter.onAverageOnceEvery(11), -40, 40)));
    }
}
