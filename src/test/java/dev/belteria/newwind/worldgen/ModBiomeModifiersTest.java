/*
 * Reads the biomes of the started server and checks that the mod's biome modifiers and biome tags
 * took effect. The helpers look up vanilla biomes by path, list the features in one generation
 * step by their full ids, list the spawn entries in one mob category, and turn a tag into a set of
 * biome paths. Most tests only read the applied state. farmAnimalGatesFollowTheConfig changes two
 * config values and applies the modifiers to plains again. Its finally block restores the defaults
 * and applies them once more, so later tests read the default plains again.
 */
package dev.belteria.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.registry.ModTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** The shipped biome modifiers and biome tags as the started game applied them to its biomes. */
public class ModBiomeModifiersTest {
    /**
     * This is the biome registry of the running server, which already has the shipped modifiers
     * applied.
     */
    private static final Registry<Biome> BIOMES = TestGame.server().registryAccess().registryOrThrow(Registries.BIOME);

    private static Holder<Biome> biome(String name) {
        return BIOMES.getHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name)));
    }

    /**
     * A biome's feature lists are indexed by the ordinal of the decoration step. Each holder must
     * carry a registry key, or the lookup throws.
     */
    private static Set<String> features(String name, Decoration step) {
        return biome(name).value().getGenerationSettings().features().get(step.ordinal()).holders().stream()
                .map(h -> h.unwrapKey().orElseThrow().location().toString()).collect(Collectors.toSet());
    }

    private static List<SpawnerData> mobs(String name, MobCategory category) {
        return biome(name).value().getMobSettings().getMobs(category);
    }

    /**
     * This keeps only the path of each biome id and drops the namespace, so the result can be
     * compared with plain names like "swamp".
     */
    private static Set<String> tag(TagKey<Biome> tag) {
        return BIOMES.getTag(tag).orElseThrow().holders().stream().map(h -> h.unwrapKey().orElseThrow().location().getPath()).collect(Collectors.toSet());
    }

    @Test
    void featuresGoToTheBiomesAndStepsNamed() {
        // Plains only gets the two silver ore features. Meadow also gets the mountain and red salt
        // variants.
        assertEquals(Set.of("newwind:silver_ore", "newwind:silver_ore_lower"), features("plains", Decoration.UNDERGROUND_ORES));
        assertEquals(Set.of("newwind:silver_ore", "newwind:silver_ore_lower", "newwind:silver_ore_mountain", "newwind:red_salt", "newwind:red_salt_mountain"),
                features("meadow", Decoration.UNDERGROUND_ORES));
        assertEquals(Set.of("newwind:brine_geyser"), features("windswept_forest", Decoration.LAKES));
        assertEquals(Set.of("newwind:dead_mans_eye"), features("swamp", Decoration.VEGETAL_DECORATION));
        assertTrue(features("deep_frozen_ocean", Decoration.UNDERGROUND_ORES).contains("newwind:fossil_salt_ocean"));
        assertTrue(features("snowy_taiga", Decoration.UNDERGROUND_ORES).contains("newwind:fossil_salt_rare"));
        // Steps and biomes that the modifiers do not target stay empty.
        assertEquals(Set.of(), features("plains", Decoration.LAKES));
        assertEquals(Set.of(), features("nether_wastes", Decoration.UNDERGROUND_ORES));
    }

    @Test
    void undergroundSpawnsAreAdded() {
        // Plains' whole monster list is the single cave spider entry, with weight 50 and groups of
        // 1 to 3.
        assertEquals(List.of(new SpawnerData(EntityType.CAVE_SPIDER, 50, 1, 3)), mobs("plains", MobCategory.MONSTER));
        assertTrue(mobs("desert", MobCategory.MONSTER).contains(new SpawnerData(EntityType.HUSK, 30, 1, 2)));
        assertTrue(mobs("ice_spikes", MobCategory.MONSTER).contains(new SpawnerData(EntityType.STRAY, 30, 1, 2)));
        // Nether wastes gets none of these spawns.
        assertEquals(List.of(), mobs("nether_wastes", MobCategory.MONSTER));
    }

    @Test
    void farmAnimalsAreReplacedWithTheModsOwn() {
        // Default config: modified spawns on, vanilla ones off. The vanilla four go; plains keeps the
        // primary chicken and cow and the secondary pig and sheep added after the removal.
        assertEquals(Set.of(new SpawnerData(EntityType.CHICKEN, 10, 4, 4), new SpawnerData(EntityType.COW, 8, 4, 4),
                new SpawnerData(EntityType.PIG, 4, 1, 2), new SpawnerData(EntityType.SHEEP, 4, 1, 2)), Set.copyOf(mobs("plains", MobCategory.CREATURE)));
        // Set.copyOf would merge duplicate entries, so the size check shows there are exactly four
        // entries with none repeated.
        assertEquals(4, mobs("plains", MobCategory.CREATURE).size());
    }

    @Test
    void farmAnimalGatesFollowTheConfig() {
        List<BiomeModifier> modifiers = new ArrayList<>();
        // All registered biome modifiers are collected so they can be applied to plains again
        // under a different config.
        TestGame.server().registryAccess().<BiomeModifier>registryOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIERS).forEach(modifiers::add);
        Holder<Biome> plains = biome("plains");
        try {
            NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(false);
            plains.value().modifiableBiomeInfo().applyBiomeModifiers(plains, modifiers);
            // With the modified spawns off, plains keeps only the vanilla weights, in the order
            // sheep, pig, chicken, cow.
            assertEquals(List.of(new SpawnerData(EntityType.SHEEP, 12, 4, 4), new SpawnerData(EntityType.PIG, 10, 4, 4),
                    new SpawnerData(EntityType.CHICKEN, 10, 4, 4), new SpawnerData(EntityType.COW, 8, 4, 4)), mobs("plains", MobCategory.CREATURE));
            NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(true);
            NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(true);
            plains.value().modifiableBiomeInfo().applyBiomeModifiers(plains, modifiers);
            // With both gates on, the four vanilla entries and the four modified entries all
            // appear, which gives eight.
            assertEquals(8, mobs("plains", MobCategory.CREATURE).size());
            assertTrue(mobs("plains", MobCategory.CREATURE).contains(new SpawnerData(EntityType.SHEEP, 12, 4, 4)));
        } finally {
            // These are the default values that the other tests in the class expect.
            NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(true);
            NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(false);
            plains.value().modifiableBiomeInfo().applyBiomeModifiers(plains, modifiers);
        }
    }

    @Test
    void biomeTagsHoldTheBiomesTheirNamesImply() {
        assertEquals(Set.of("swamp", "mangrove_swamp", "dark_forest"), tag(ModTags.Biomes.HAS_DEAD_MANS_EYE));
        Set<String> overworld = tag(ModTags.Biomes.ANIMAL_OVERWORLD);
        assertTrue(overworld.contains("plains") && !overworld.contains("nether_wastes") && !overworld.contains("the_end"));
        // Every biome in the underground stray tag has a base temperature of 0.05 or less.
        assertTrue(tag(ModTags.Biomes.UNDERGROUND_STRAY).stream().allMatch(n -> BIOMES.get(ResourceLocation.withDefaultNamespace(n)).getBaseTemperature() <= 0.05F));
        List<TagKey<Biome>> primary = List.of(ModTags.Biomes.PRIMARY_CHICKEN, ModTags.Biomes.PRIMARY_COW, ModTags.Biomes.PRIMARY_PIG, ModTags.Biomes.PRIMARY_SHEEP);
        List<TagKey<Biome>> secondary = List.of(ModTags.Biomes.SECONDARY_CHICKEN, ModTags.Biomes.SECONDARY_COW, ModTags.Biomes.SECONDARY_PIG, ModTags.Biomes.SECONDARY_SHEEP);
        // Index i is the same animal in both lists. Each primary tag must be non-empty, both tags
        // must stay inside the overworld animal tag, and the two tags must not share a biome.
        for (int i = 0; i < 4; i++) {
            Set<String> first = tag(primary.get(i));
            assertFalse(first.isEmpty());
            assertTrue(overworld.containsAll(first) && overworld.containsAll(tag(secondary.get(i))));
            assertTrue(first.stream().noneMatch(tag(secondary.get(i))::contains), primary.get(i) + " overlaps its secondary tag");
        }
    }
}
