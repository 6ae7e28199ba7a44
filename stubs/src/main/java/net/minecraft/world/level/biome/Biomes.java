// Stand-in for Minecraft's Biomes (host program, not rebuilt).
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.neoforged.neoforge.common.Tags;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    private Biomes() {}

    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes");
    public static final ResourceKey<Biome> THE_END = key("the_end");
    public static final ResourceKey<Biome> DESERT = key("desert");
    public static final ResourceKey<Biome> TAIGA = key("taiga");
    public static final ResourceKey<Biome> SNOWY_TAIGA = key("snowy_taiga");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = key("windswept_hills");
    public static final ResourceKey<Biome> WINDSWEPT_GRAVELLY_HILLS = key("windswept_gravelly_hills");
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
    public static final ResourceKey<Biome> FROZEN_OCEAN = key("frozen_ocean");
    public static final ResourceKey<Biome> DEEP_FROZEN_OCEAN = key("deep_frozen_ocean");
    public static final ResourceKey<Biome> COLD_OCEAN = key("cold_ocean");
    public static final ResourceKey<Biome> DEEP_COLD_OCEAN = key("deep_cold_ocean");
    private static final List<String> FARM_ANIMALS = List.of("plains", "sunflower_plains", "forest", "flower_forest", "birch_forest", "dark_forest", "taiga",
            "snowy_taiga", "windswept_hills", "windswept_gravelly_hills", "windswept_forest", "savanna", "savanna_plateau", "swamp", "jungle", "sparse_jungle",
            "bamboo_jungle");
    private static final List<String> OTHERS = List.of("nether_wastes", "the_end", "desert", "frozen_ocean", "deep_frozen_ocean", "cold_ocean",
            "deep_cold_ocean", "mangrove_swamp", "meadow", "cherry_grove", "snowy_plains", "ice_spikes", "snowy_slopes", "grove", "frozen_peaks",
            "jagged_peaks", "stony_peaks", "frozen_river", "snowy_beach", "beach", "badlands");

    public static float temperature(ResourceKey<Biome> key) {
        return switch (key.location().getPath()) {
            case "nether_wastes", "desert", "savanna", "savanna_plateau", "badlands" -> 2.0F;
            case "the_end", "deep_frozen_ocean", "cold_ocean", "deep_cold_ocean", "meadow", "cherry_grove" -> 0.5F;
            case "forest", "flower_forest", "dark_forest" -> 0.7F;
            case "birch_forest" -> 0.6F;
            case "jungle", "sparse_jungle", "bamboo_jungle" -> 0.95F;
            case "stony_peaks" -> 1.0F;
            case "taiga" -> 0.25F;
            case "windswept_hills", "windswept_gravelly_hills", "windswept_forest" -> 0.2F;
            case "frozen_ocean", "snowy_plains", "ice_spikes", "frozen_river" -> 0.0F;
            case "snowy_beach" -> 0.05F;
            case "grove" -> -0.2F;
            case "snowy_slopes" -> -0.3F;
            case "frozen_peaks", "jagged_peaks" -> -0.7F;
            case "snowy_taiga" -> -0.5F;
            default -> 0.8F;
        };
    }

    public static void bootstrap(MappedRegistry<Biome> registry) {
        List<SpawnerData> farm = List.of(new SpawnerData(EntityType.SHEEP, 12, 4, 4), new SpawnerData(EntityType.PIG, 10, 4, 4),
                new SpawnerData(EntityType.CHICKEN, 10, 4, 4), new SpawnerData(EntityType.COW, 8, 4, 4));
        // Only the farm-animal biomes get creatures, and then only these four animals; no biome
        // gets monsters or any other category, unlike Minecraft.
        Stream.concat(FARM_ANIMALS.stream(), OTHERS.stream()).forEach(name -> registry.register(key(name), new Biome(temperature(key(name)),
                new MobSpawnSettings(FARM_ANIMALS.contains(name) ? Map.of(MobCategory.CREATURE, farm) : Map.of()))));
        tag(registry, BiomeTags.IS_OVERWORLD, Stream.concat(FARM_ANIMALS.stream(), OTHERS.stream()).filter(n -> !n.equals("nether_wastes") && !n.equals("the_end")).toList());
        tag(registry, BiomeTags.IS_MOUNTAIN, List.of("meadow", "cherry_grove", "snowy_slopes", "jagged_peaks", "frozen_peaks", "stony_peaks"));
        tag(registry, Tags.Biomes.IS_SANDY, List.of("desert", "beach", "badlands"));
    }

    private static void tag(MappedRegistry<Biome> registry, TagKey<Biome> tag, List<String> names) {
        registry.bindTag(tag, names.stream().<Holder<Biome>>map(n -> registry.getHolderOrThrow(key(n))).toList());
    }

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }
}
