/*
 * Writes hand-made JSON into a temporary data pack, runs AlchemyRecipeManager's ingredient and
 * recipe listeners over it, then checks which entries are kept and which recipe match picks for a
 * BrewingState. Every test follows the same path: file() writes, reload() reads, then the tables
 * or brew() results are asserted. The manager is one shared instance, so each test depends on a
 * reload replacing whatever the previous test loaded; the first test's exact key-set check shows
 * this.
 */
package dev.belteria.newwind.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The alchemy tables as AlchemyRecipeManager's reload listeners read them, and how a brew matches them. */
class AlchemyRecipeManagerTest {
    /**
     * One shared instance; its tables persist between tests until the next reload.
     */
    private static final AlchemyRecipeManager M = AlchemyRecipeManager.INSTANCE;

    /**
     * JUnit gives each test method a fresh directory, so no file from an earlier test is read
     * again.
     */
    @TempDir
    Path pack;

    @BeforeAll
    static void boot() {
        // Fills the built-in registries so item and potion ids in the JSON can resolve.
        Bootstrap.bootStrap();
    }

    /**
     * The path starts with the namespace, e.g. newwind/newwind_alchemy/recipes/r.json lands at
     * data/newwind/newwind_alchemy/recipes/r.json.
     */
    private void file(String path, String json) throws IOException {
        Path f = pack.resolve("data").resolve(path);
        Files.createDirectories(f.getParent());
        Files.writeString(f, json);
    }

    private void reload() {
        // The manager sees only this test's pack, so the tables hold nothing beyond the files
        // written here.
        MultiPackResourceManager rm = new MultiPackResourceManager("data", List.of(pack));
        M.ingredientsListener().reload(rm);
        M.recipesListener().reload(rm);
    }

    /**
     * The axes argument is inner object text, e.g. ("minecraft:redstone", "\"newwind:aer\":1")
     * yields {"item":"minecraft:redstone","axes":{"newwind:aer":1}}.
     */
    private static String ingredient(String item, String axes) {
        return "{\"item\":\"" + item + "\",\"axes\":{" + axes + "}}";
    }

    private static Optional<String> brew(boolean boiling, Item... items) {
        // Each item becomes a one-item stack.
        List<ItemStack> stacks = java.util.Arrays.stream(items).map(ItemStack::new).toList();
        // Seed 1 makes any random choice repeatable; the result is reduced to the potion's path,
        // e.g. "poison".
        return M.match(new BrewingState(stacks, boiling), RandomSource.create(1))
                .map(r -> BuiltInRegistries.POTION.getKey(r.result().value()).getPath());
    }

    @Test
    void fileThatFailsToParseIsDropped() throws IOException {
        file("newwind/newwind_alchemy/ingredients/broken.json", "{\"item\": ");
        file("newwind/newwind_alchemy/ingredients/unknown.json", ingredient("minecraft:no_such_item", "\"newwind:aer\":1"));
        file("newwind/newwind_alchemy/ingredients/good.json", ingredient("minecraft:redstone", "\"newwind:aer\":1"));
        file("newwind/newwind_alchemy/recipes/unknown.json", "{\"result\":\"minecraft:no_such_potion\"}");
        reload();
        // Broken JSON, an unknown item and an unknown potion are each dropped alone; only the
        // redstone file survives.
        assertEquals(Set.of(Items.REDSTONE), M.ingredients().keySet());
        assertTrue(M.recipes().isEmpty());
    }

    @Test
    void secondFileForTheSameItemWins() throws IOException {
        file("a/newwind_alchemy/ingredients/redstone.json", ingredient("minecraft:redstone", "\"newwind:aer\":1"));
        // Namespace b is read after a, and its axis map replaces a's whole map rather than
        // merging, so AER is gone.
        file("b/newwind_alchemy/ingredients/redstone.json", ingredient("minecraft:redstone", "\"newwind:mors\":-2"));
        reload();
        assertEquals(Map.of(AlchemyAxis.MORS, -2), M.ingredients().get(Items.REDSTONE).axes());
    }

    @Test
    void equalKeyIsSkippedInTheSameNamespaceAndAVariantInAnother() throws IOException {
        String constraints = ",\"mandatory_item\":\"minecraft:redstone\"}";
        file("newwind/newwind_alchemy/recipes/first.json", "{\"result\":\"minecraft:poison\"" + constraints);
        file("newwind/newwind_alchemy/recipes/second.json", "{\"result\":\"minecraft:healing\"" + constraints);
        file("other/newwind_alchemy/recipes/variant.json", "{\"result\":\"minecraft:awkward\"" + constraints);
        reload();
        // first and second share namespace and mandatory item, so only first (poison) is kept; the
        // one in another namespace is not a separate recipe.
        assertEquals(1, M.recipes().size());
        assertEquals(Set.of(ResourceLocation.withDefaultNamespace("poison")), M.recipeResultIds());
        Set<String> results = new HashSet<>();
        RandomSource random = RandomSource.create(1);
        // With 40 draws from one seeded source, both the recipe and its variant come up, while the
        // skipped healing never does.
        for (int i = 0; i < 40; i++) {
            M.match(new BrewingState(List.of(new ItemStack(Items.REDSTONE)), false), random)
                    .ifPresent(r -> results.add(BuiltInRegistries.POTION.getKey(r.result().value()).getPath()));
        }
        assertEquals(Set.of("poison", "awkward"), results);
    }

    @Test
    void mandatoryAndAdditionalItemsMustAllBePresent() throws IOException {
        file("newwind/newwind_alchemy/recipes/r.json", "{\"result\":\"minecraft:poison\",\"mandatory_item\":\"minecraft:redstone\","
                + "\"additional_items\":[\"minecraft:gunpowder\",\"minecraft:emerald\"]}");
        reload();
        // Without the mandatory item, or with one additional item missing, nothing matches.
        assertEquals(Optional.of("poison"), brew(false, Items.REDSTONE, Items.GUNPOWDER, Items.EMERALD));
        assertEquals(Optional.empty(), brew(false, Items.GUNPOWDER, Items.EMERALD));
        assertEquals(Optional.empty(), brew(false, Items.REDSTONE, Items.GUNPOWDER));
    }

    @Test
    void additionalItemsDoNotCountTowardTheAxes() throws IOException {
        file("newwind/newwind_alchemy/ingredients/g.json", ingredient("minecraft:gunpowder", "\"newwind:aer\":2"));
        file("newwind/newwind_alchemy/recipes/r.json", "{\"result\":\"minecraft:poison\",\"additional_items\":[\"minecraft:gunpowder\"],"
                + "\"constraints\":[{\"axis\":\"newwind:aer\",\"type\":\"strict\",\"value\":0}]}");
        reload();
        // Gunpowder carries aer 2, yet strict aer 0 passes, so additional items add nothing to the
        // sums.
        assertEquals(Optional.of("poison"), brew(false, Items.GUNPOWDER));
    }

    @Test
    void requiresBoilingMatchesOnlyThatWater() throws IOException {
        file("newwind/newwind_alchemy/recipes/hot.json", "{\"result\":\"minecraft:poison\",\"mandatory_item\":\"minecraft:redstone\",\"requires_boiling\":true}");
        file("newwind/newwind_alchemy/recipes/any.json", "{\"result\":\"minecraft:healing\",\"mandatory_item\":\"minecraft:emerald\"}");
        reload();
        assertEquals(Optional.of("poison"), brew(true, Items.REDSTONE));
        assertEquals(Optional.empty(), brew(false, Items.REDSTONE));
        assertEquals(Optional.of("healing"), brew(false, Items.EMERALD));
        // A recipe without the boiling flag matches in either water.
        assertEquals(Optional.of("healing"), brew(true, Items.EMERALD));
    }

    @Test
    void strictNeedsTheExactSumFloatingAllowsOneEitherWayAndNetherWartLoosensStrict() throws IOException {
        file("newwind/newwind_alchemy/ingredients/r.json", ingredient("minecraft:redstone", "\"newwind:aer\":1,\"newwind:mors\":1"));
        file("newwind/newwind_alchemy/recipes/r.json", "{\"result\":\"minecraft:poison\",\"constraints\":["
                + "{\"axis\":\"newwind:aer\",\"type\":\"strict\",\"value\":2},{\"axis\":\"newwind:mors\",\"type\":\"floating\",\"value\":2}]}");
        reload();
        // One redstone gives aer 1, which fails strict 2.
        assertEquals(Optional.empty(), brew(false, Items.REDSTONE));
        assertEquals(Optional.of("poison"), brew(false, Items.REDSTONE, Items.REDSTONE));
        // Redstone plus nether wart gives aer 1 and mors 1: strict 2 passes only because the wart
        // loosens it, and floating 2 allows 1.
        assertEquals(Optional.of("poison"), brew(false, Items.REDSTONE, Items.NETHER_WART));
        // Even with its flag set, floating 3 rejects a sum of 1, two away from its value.
        assertFalse(new AlchemyRecipe.AxisConstraint(AlchemyAxis.AER, AlchemyRecipe.ConstraintType.FLOATING, 3).isSatisfiedBy(1, true));
    }

    @Test
    void higherPriorityRecipeIsTriedFirst() throws IOException {
        file("newwind/newwind_alchemy/recipes/loose.json", "{\"result\":\"minecraft:healing\"}");
        file("newwind/newwind_alchemy/recipes/mandatory.json", "{\"result\":\"minecraft:poison\",\"mandatory_item\":\"minecraft:redstone\"}");
        reload();
        // The recipe without constraints matches anything, but the one with a mandatory item is
        // tried first and wins for redstone; emerald falls through to the loose one.
        assertEquals(Optional.of("poison"), brew(false, Items.REDSTONE));
        assertEquals(Optional.of("healing"), brew(false, Items.EMERALD));
    }
}
