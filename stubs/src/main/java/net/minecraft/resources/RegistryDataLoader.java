// Stand-in for Minecraft's RegistryDataLoader, with NeoForge's data-pack registries in its list (host program, not rebuilt).
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class RegistryDataLoader {
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.TRIM_MATERIAL, TrimMaterial.DIRECT_CODEC),
            new RegistryData<>(NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC));

    private RegistryDataLoader() {}

    public static void load(ResourceManager resources, RegistryAccess access) {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
        WORLDGEN_REGISTRIES.forEach(data -> data.load(resources, access, ops));
    }

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
        void load(ResourceManager resources, RegistryAccess access, RegistryOps<JsonElement> ops) {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            access.add(registry);
            String dir = Registries.elementsDirPath(key);
            resources.listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
                try (Reader reader = resource.openAsReader()) {
                    T value = elementCodec.parse(ops, JsonParser.parseReader(reader)).resultOrPartial(e -> {
                        // Stops at the first bad file by throwing; Minecraft collects every
                        // failure and reports them together.
                        throw new IllegalStateException("Couldn't parse " + file + ": " + e);
                    }).orElseThrow();
                    registry.register(ResourceKey.create(key, file.withPath(file.getPath().substring(dir.length() + 1, file.getPath().length() - 5))), value);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
