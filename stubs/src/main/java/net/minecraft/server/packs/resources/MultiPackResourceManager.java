// Stand-in for Minecraft's MultiPackResourceManager over pack folders (host program, not rebuilt).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    private final String type;
    private final List<Path> packs;

    public MultiPackResourceManager(String type, List<Path> packs) {
        this.type = type;
        this.packs = packs;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path pack : packs) {
            Path root = pack.resolve(type);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    Path base = ns.resolve(dir);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).forEach(f -> {
                            String rel = ns.relativize(f).toString().replace('\\', '/');
                            // A file whose name gives no valid id is skipped without a word, while
                            // Minecraft's pack listing logs it as an invalid path.
                            ResourceLocation id = ResourceLocation.tryParse(ns.getFileName() + ":" + rel);
                            if (id != null && filter.test(id)) found.put(id, new Resource(f));
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
