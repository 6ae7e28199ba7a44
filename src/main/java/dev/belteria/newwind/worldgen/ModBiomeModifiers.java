/*
 * Registers the mod's biome modifiers during data-generation bootstrap: ore and salt feature
 * additions, unconditional monster spawns, farm-animal spawns wrapped in
 * GatedAddSpawnsBiomeModifier, and a GatedRemoveSpawnsBiomeModifier for the four vanilla farm
 * animals. bootstrap first stores the context and the biome and placed-feature lookups in static
 * fields, and the private helpers read those fields, so they only work when called from bootstrap
 * after that assignment. Each helper turns a short name into a newwind key and registers one
 * modifier under it, resolving placed features by the keys in ModPlacedFeatures.
 */
package dev.belteria.newwind.worldgen;

import dev.belteria.newwind.registry.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifiers {
    public static final ResourceKey<BiomeModifier> ADD_SILVER_ORE_KEY = key("add_silver_ore");
    /**
     * Not passed to ctx.register directly: addFeatures("add_silver_ore_mountain", ...) builds an
     * equal key from the same path, so renaming either string without the other leaves this
     * constant naming no registered modifier.
     */
    public static final ResourceKey<BiomeModifier> ADD_SILVER_ORE_MOUNTAIN_KEY = key("add_silver_ore_mountain");

    /**
     * Every modifier id in this class is built here in the newwind namespace of the biome modifier
     * registry, so each name passed to the helpers becomes an id and names must not repeat.
     */
    private static ResourceKey<BiomeModifier> key(String name) {
        return ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                ResourceLocation.fromNamespaceAndPath("newwind", name));
    }

    /**
     * Shared by the helpers; null until bootstrap assigns them, and they keep the last context
     * afterwards since nothing clears them.
     */
    private static HolderGetter<Biome> biomes;
    private static HolderGetter<PlacedFeature> features;
    private static BootstrapContext<BiomeModifier> ctx;

    /**
     * Wraps one placed feature in a direct holder set for the given biomes and decoration step;
     * getOrThrow throws if that feature key is absent from the placed-feature lookup.
     */
    private static void addFeatures(String name, HolderSet<Biome> where,
                                    GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
        ctx.register(key(name), new BiomeModifiers.AddFeaturesBiomeModifier(
                where,
                HolderSet.direct(features.getOrThrow(feature)),
                step));
    }

    /**
     * Registers an ungated spawn addition with one spawner entry: weight is the spawn weight and
     * min..max the group size, so the cave spider call adds weight 50 in groups of 1 to 3.
     */
    private static void addSpawns(String name, HolderSet<Biome> where, EntityType<?> type,
                                  int weight, int min, int max) {
        ctx.register(key(name), new BiomeModifiers.AddSpawnsBiomeModifier(
                where,
                List.of(new MobSpawnSettings.SpawnerData(type, weight, min, max))));
    }

    /**
     * Unlike addSpawns, takes a biome tag, resolves it through the biome lookup, and registers a
     * GatedAddSpawnsBiomeModifier instead of the NeoForge add-spawns modifier.
     */
    private static void gatedSpawns(String name, TagKey<Biome> biomeTag,
                                    EntityType<?> type, int weight, int min, int max) {
        ctx.register(key(name), new GatedAddSpawnsBiomeModifier(
                biomes.getOrThrow(biomeTag),
                List.of(new MobSpawnSettings.SpawnerData(type, weight, min, max))));
    }

    /**
     * Resolves each biome key in argument order into a direct holder set; getOrThrow throws on any
     * key missing from the lookup. SafeVarargs is permitted here because the method is private and
     * static.
     */
    @SafeVarargs
    private static HolderSet<Biome> list(ResourceKey<Biome>... keys) {
        List<Holder<Biome>> holders = new ArrayList<>();
        for (ResourceKey<Biome> k : keys) holders.add(biomes.getOrThrow(k));
        return HolderSet.direct(holders);
    }

    public static void bootstrap(BootstrapContext<BiomeModifier> context) {
        // These assignments must precede every helper call, since the helpers dereference the
        // static fields and would throw NullPointerException while they are null.
        ctx = context;
        biomes = context.lookup(Registries.BIOME);
        features = context.lookup(Registries.PLACED_FEATURE);

        // Ore placement.
        ctx.register(ADD_SILVER_ORE_KEY, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(
                        features.getOrThrow(ModPlacedFeatures.SILVER_ORE_PLACED_KEY),
                        features.getOrThrow(ModPlacedFeatures.SILVER_ORE_LOWER_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES));
        // Registered under the same id as ADD_SILVER_ORE_MOUNTAIN_KEY; a biome in both the
        // overworld and mountain tags gets this and the overworld silver modifier above.
        addFeatures("add_silver_ore_mountain", biomes.getOrThrow(BiomeTags.IS_MOUNTAIN),
                GenerationStep.Decoration.UNDERGROUND_ORES, ModPlacedFeatures.SILVER_ORE_MOUNTAIN_PLACED_KEY);

        // Surface features.
        addFeatures("add_brine_geyser",
                list(Biomes.WINDSWEPT_HILLS, Biomes.WINDSWEPT_FOREST, Biomes.WINDSWEPT_GRAVELLY_HILLS),
                GenerationStep.Decoration.LAKES, ModPlacedFeatures.BRINE_GEYSER_PLACED_KEY);
        addFeatures("add_dead_mans_eye", biomes.getOrThrow(ModTags.Biomes.HAS_DEAD_MANS_EYE),
                GenerationStep.Decoration.VEGETAL_DECORATION, ModPlacedFeatures.DEAD_MANS_EYE_PLACED_KEY);

        // Salt deposits.
        addFeatures("add_fossil_salt_ocean",
                list(Biomes.COLD_OCEAN, Biomes.DEEP_COLD_OCEAN, Biomes.FROZEN_OCEAN, Biomes.DEEP_FROZEN_OCEAN),
                GenerationStep.Decoration.UNDERGROUND_ORES, ModPlacedFeatures.FOSSIL_SALT_OCEAN_PLACED_KEY);
        addFeatures("add_fossil_salt_rare",
                list(Biomes.DESERT, Biomes.TAIGA, Biomes.SNOWY_TAIGA),
                GenerationStep.Decoration.UNDERGROUND_ORES, ModPlacedFeatures.FOSSIL_SALT_RARE_PLACED_KEY);
        // Red salt veins here and red salt clusters on the next call are two separate modifiers on
        // the same mountain tag and decoration step.
        addFeatures("add_red_salt", biomes.getOrThrow(BiomeTags.IS_MOUNTAIN),
                GenerationStep.Decoration.UNDERGROUND_ORES, ModPlacedFeatures.RED_SALT_PLACED_KEY);
        addFeatures("add_red_salt_mountain", biomes.getOrThrow(BiomeTags.IS_MOUNTAIN),
                GenerationStep.Decoration.UNDERGROUND_ORES, ModPlacedFeatures.RED_SALT_MOUNTAIN_PLACED_KEY);

        // Unconditional spawn additions.
        addSpawns("add_cave_spiders", biomes.getOrThrow(BiomeTags.IS_OVERWORLD), EntityType.CAVE_SPIDER, 50, 1, 3);
        // Sandy biomes come from the NeoForge common tag; husks, like the strays on the next line,
        // get weight 30 in groups of 1 to 2.
        addSpawns("add_underground_husk", biomes.getOrThrow(Tags.Biomes.IS_SANDY), EntityType.HUSK, 30, 1, 2);
        addSpawns("add_underground_stray", biomes.getOrThrow(ModTags.Biomes.UNDERGROUND_STRAY), EntityType.STRAY, 30, 1, 2);
        // Config-gated animal spawn additions.
        gatedSpawns("add_primary_chicken", ModTags.Biomes.PRIMARY_CHICKEN, EntityType.CHICKEN, 10, 4, 4);
        // Primary entries set min equal to max, so each group is exactly 4 animals; weights run
        // from 8 for cows to 12 for sheep.
        gatedSpawns("add_primary_cow", ModTags.Biomes.PRIMARY_COW, EntityType.COW, 8, 4, 4);
        gatedSpawns("add_primary_pig", ModTags.Biomes.PRIMARY_PIG, EntityType.PIG, 10, 4, 4);
        gatedSpawns("add_primary_sheep", ModTags.Biomes.PRIMARY_SHEEP, EntityType.SHEEP, 12, 4, 4);
        // Secondary entries use weight 4 and groups of 1 to 2 in their own biome tags.
        gatedSpawns("add_secondary_chicken", ModTags.Biomes.SECONDARY_CHICKEN, EntityType.CHICKEN, 4, 1, 2);
        gatedSpawns("add_secondary_cow", ModTags.Biomes.SECONDARY_COW, EntityType.COW, 4, 1, 2);
        gatedSpawns("add_secondary_pig", ModTags.Biomes.SECONDARY_PIG, EntityType.PIG, 4, 1, 2);
        gatedSpawns("add_secondary_sheep", ModTags.Biomes.SECONDARY_SHEEP, EntityType.SHEEP, 4, 1, 2);

        // Removes the four vanilla farm animals from animal biomes, subject to the config gate
        // in GatedRemoveSpawnsBiomeModifier.
        ctx.register(key("remove_vanilla_animals"),
                new GatedRemoveSpawnsBiomeModifier(
                        biomes.getOrThrow(ModTags.Biomes.ANIMAL_OVERWORLD),
                        HolderSet.direct(
                                EntityType.COW.builtInRegistryHolder(),
                                EntityType.SHEEP.builtInRegistryHolder(),
                                EntityType.PIG.builtInRegistryHolder(),
                                EntityType.CHICKEN.builtInRegistryHolder())));
    }
}
