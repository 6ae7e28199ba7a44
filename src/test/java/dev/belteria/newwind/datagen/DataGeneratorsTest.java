/*
 * Runs the mod's data generator into a temporary directory and compares its JSON output with the
 * files the mod ships, over four data directories. It then checks that the started server's
 * registries hold as many entries in those four registries as the generator wrote files. The read
 * helper turns each pack into a sorted map from relative path to parsed JSON, so two packs can be
 * compared with one equality.
 */
package dev.belteria.newwind.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import dev.belteria.newwind.TestGame;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** The data generator run on the started mod, against the JSON the mod ships and the game reads. */
public class DataGeneratorsTest {
    /**
     * Only these four directories under data/newwind are compared; files elsewhere are ignored.
     */
    private static final List<String> DIRS = List.of("worldgen/configured_feature", "worldgen/placed_feature", "neoforge/biome_modifier", "trim_material");

    /**
     * Keys are paths relative to the pack root, held in a TreeMap, so the maps compare equal no
     * matter what order the files are walked in.
     */
    private static Map<String, JsonElement> read(Path pack) throws IOException {
        Map<String, JsonElement> files = new TreeMap<>();
        for (String dir : DIRS) {
            Path root = pack.resolve("data/newwind/" + dir);
            // A missing directory adds no entries instead of failing.
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(f -> {
                    try {
                        // Files are stored as parsed JsonElements, so whitespace and formatting
                        // differences between the two packs do not count.
                        files.put(pack.relativize(f).toString(), JsonParser.parseString(Files.readString(f)));
                    } catch (IOException e) {
                        // forEach cannot throw a checked exception, so a read error leaves read as
                        // an UncheckedIOException, not as its declared IOException.
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }
        return files;
    }

    @Test
    void generatorWritesTheEntriesTheGameReads() throws IOException {
        // Getting the server first starts the game, so the registries hold what the game loaded
        // from the shipped data.
        RegistryAccess game = TestGame.server().registryAccess();
        Path out = Files.createTempDirectory("newwind-datagen");
        StandInLauncher.runData(out);
        Map<String, JsonElement> generated = read(out);
        // The generated output must match the shipped files exactly, with the same paths and the
        // same JSON.
        assertEquals(read(StandInLauncher.modRoot), generated);
        // Entry counts are given per registry in this order: configured features, placed features,
        // biome modifiers, trim materials.
        assertEquals(List.of(7, 9, 20, 1), Stream.of(Registries.CONFIGURED_FEATURE, Registries.PLACED_FEATURE, NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                Registries.TRIM_MATERIAL).map(k -> game.registryOrThrow(k).keySet().size()).toList());
        // 7 + 9 + 20 + 1 = 37, so the number of generated files equals the total registry entries
        // across the four registries.
        assertEquals(37, generated.size());
    }
}
