/*
 * Defines configured features during data-generation bootstrap: two silver ore variants sharing
 * one target list, red salt veins, the brine geyser, a dead man's eye patch and two salt clusters
 * built from one geode template. Each is registered under a newwind key that ModPlacedFeatures
 * looks up to attach placement, so a key renamed here must change there too. Block states come
 * from ModBlocks holders, so those blocks must be registered before bootstrap runs.
 */
package dev.belteria.newwind.worldgen;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModFeatures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GeodeBlockSettings;
import net.minecraft.world.level.levelgen.GeodeCrackSettings;
import net.minecraft.world.level.levelgen.GeodeLayerSettings;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public class ModConfiguredFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> SILVER_ORE_KEY = key("silver_ore");
    public static final ResourceKey<ConfiguredFeature<?, ?>> SILVER_ORE_BURIED_KEY = key("silver_ore_buried");
    public static final ResourceKey<ConfiguredFeature<?, ?>> BRINE_GEYSER_KEY = key("brine_geyser_feature");
    public static final ResourceKey<ConfiguredFeature<?, ?>> DEAD_MANS_EYE_KEY = key("dead_mans_eye");
    public static final ResourceKey<ConfiguredFeature<?, ?>> FOSSIL_SALT_CLUSTER_KEY = key("fossil_salt_cluster");
    public static final ResourceKey<ConfiguredFeature<?, ?>> RED_SALT_CLUSTER_KEY = key("red_salt_cluster");
    public static final ResourceKey<ConfiguredFeature<?, ?>> RED_SALT_KEY = key("red_salt");

    /**
     * Builds ids in the configured-feature registry under newwind; the same path in the
     * placed-feature registry is a separate id, so silver_ore can exist in both.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> key(String name) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("newwind", name));
    }

    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // Stone-replaceable blocks become silver ore and deepslate-replaceable blocks become
        // deepslate silver ore, so one vein switches block type where it crosses into deepslate.
        List<OreConfiguration.TargetBlockState> silverTargets = List.of(
                OreConfiguration.target(
                        new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
                        ModBlocks.SILVER_ORE.get().defaultBlockState()),
                OreConfiguration.target(
                        new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
                        ModBlocks.DEEPSLATE_SILVER_ORE.get().defaultBlockState()));

        // Vein size 9. The buried variant discards half of the blocks that would be exposed to air.
        context.register(SILVER_ORE_KEY, new ConfiguredFeature<>(
                Feature.ORE, new OreConfiguration(silverTargets, 9)));
        // ModPlacedFeatures uses this buried variant for both overworld silver placements and the
        // unburied one only for the mountain placement.
        context.register(SILVER_ORE_BURIED_KEY, new ConfiguredFeature<>(
                Feature.ORE, new OreConfiguration(silverTargets, 9, 0.5f)));

        // Vein size 28, replacing stone-replaceable blocks only.
        context.register(RED_SALT_KEY, new ConfiguredFeature<>(
                Feature.ORE, new OreConfiguration(List.of(
                        OreConfiguration.target(
                                new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
                                ModBlocks.RED_SALT_BLOCK.get().defaultBlockState())),
                        28)));

        // Custom geyser feature; takes no configuration.
        context.register(BRINE_GEYSER_KEY, new ConfiguredFeature<>(
                ModFeatures.BRINE_GEYSER.get(),
                NoneFeatureConfiguration.INSTANCE));

        // Dead man's eye: small patches placed only into air where the block would survive.
        BlockState deadMansEye = ModBlocks.DEAD_MANS_EYE.get().defaultBlockState();
        // Two tries, each offset up to 3 blocks horizontally and 2 vertically from the patch
        // origin, so a patch holds at most two plants; wouldSurvive at BlockPos.ZERO tests the
        // candidate position itself.
        context.register(DEAD_MANS_EYE_KEY, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(
                        2,   // tries
                        3,   // xz spread
                        2,   // y spread
                        PlacementUtils.filtered(
                                Feature.SIMPLE_BLOCK,
                                new SimpleBlockConfiguration(BlockStateProvider.simple(deadMansEye)),
                                BlockPredicate.allOf(
                                        BlockPredicate.matchesBlocks(Blocks.AIR),
                                        BlockPredicate.wouldSurvive(deadMansEye, BlockPos.ZERO))))));

        // Salt clusters: geodes built by the structure-aware geode feature.
        context.register(FOSSIL_SALT_CLUSTER_KEY, geode(ModBlocks.FOSSIL_SALT_BLOCK.get().defaultBlockState()));
        // Both clusters come from the same geode template and differ only in the salt block passed
        // in.
        context.register(RED_SALT_CLUSTER_KEY, geode(ModBlocks.RED_SALT_BLOCK.get().defaultBlockState()));
    }

    /**
     * Builds a salt geode config for the custom STRUCTURE_AWARE_GEODE feature. The filling, inner
     * and alternate inner providers all give the salt block, the middle layer is calcite and the
     * outer layer stone. Layer thresholds rise outward through 1.7, 2.2, 3.2 and 4.2, crack chance
     * is 0.0, and the salt list given as inner placements comes with a placement chance of 0.0.
     * The unlabeled UniformInt values are, in GeodeConfiguration's field order, outer wall
     * distance 4 to 5, distribution points 3 to 4 and point offset 1 to 2.
     */
    private static ConfiguredFeature<?, ?> geode(BlockState salt) {
        return new ConfiguredFeature<>(
                ModFeatures.STRUCTURE_AWARE_GEODE.get(),
                new GeodeConfiguration(
                        new GeodeBlockSettings(
                                BlockStateProvider.simple(salt),
                                BlockStateProvider.simple(salt),
                                BlockStateProvider.simple(salt),
                                BlockStateProvider.simple(Blocks.CALCITE),
                                BlockStateProvider.simple(Blocks.STONE),
                                List.of(salt),
                                BlockTags.FEATURES_CANNOT_REPLACE,
                                BlockTags.GEODE_INVALID_BLOCKS),
                        new GeodeLayerSettings(1.7, 2.2, 3.2, 4.2),
                        new GeodeCrackSettings(0.0, 2.0, 2),
                        0.0,    // potential placements chance
                        0.0,    // alternate layer 0 chance
                        false,
                        UniformInt.of(4, 5),
                        UniformInt.of(3, 4),
                        UniformInt.of(1, 2),
                        -16,    // min offset
                        16,     // max offset
                        0.05,   // noise multiplier
                        1));    // invalid blocks threshold
    }
}
