// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (host program, not rebuilt).
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run() {
        return registries.thenAccept(lookup -> {
            RegistryAccess access = builder.build((RegistryAccess) lookup);
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
            for (RegistryDataLoader.RegistryData<?> data : RegistryDataLoader.WORLDGEN_REGISTRIES) {
                if (builder.getEntryKeys().contains(data.key())) write(data, access, ops);
            }
        });
    }

    private <T> void write(RegistryDataLoader.RegistryData<T> data, RegistryAccess access, RegistryOps<JsonElement> ops) {
        Registry<T> registry = access.registryOrThrow(data.key());
        for (ResourceLocation id : registry.keySet()) {
            if (!modIds.contains(id.getNamespace())) continue;
            Path file = output.getOutputFolder().resolve("data/" + id.getNamespace() + "/" + Registries.elementsDirPath(data.key()) + "/" + id.getPath() + ".json");
            try {
                Files.createDirectories(file.getParent());
                // The JSON is written straight to disk in compact form, and the CachedOutput hash
                // cache is bypassed. NeoForge saves through DataProvider.saveStable, which gives
                // sorted, indented output.
                Files.writeString(file, data.elementCodec().encodeStart(ops, registry.get(id)).getOrThrow().toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
