package dev.belteria.newwind.alchemy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

/**
 * Holder for the alchemy datapack data. Loads ingredient and recipe JSON
 * during a datapack reload, then exposes lookup helpers used to resolve a
 * brew outcome.
 */
public final class AlchemyRecipeManager {
    /**
     * Shared by the reload listeners, the sync methods and the static matches(), so all brewing
     * lookups read the same tables.
     */
    public static final AlchemyRecipeManager INSTANCE = new AlchemyRecipeManager();

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    /** Datapack folder for axis-tagging ingredient definitions. */
    private static final String INGREDIENTS_DIR = "newwind_alchemy/ingredients";
    /** Datapack folder for recipe definitions. */
    private static final String RECIPES_DIR = "newwind_alchemy/recipes";

    /**
     * Each volatile field is only ever replaced with a new immutable copy, never changed in place.
     * A reader on another thread therefore sees either the old table or the new one, never a
     * half-built map. The three fields are swapped one at a time, not together.
     */
    private volatile Map<Item, AlchemyIngredient> ingredients = Map.of();
    /** Recipes grouped by identical {@link AlchemyRecipe.RecipeKey}. The first entry in each group is the representative. Buckets are sorted by priority desc. */
    private volatile List<Bucket> recipeBuckets = List.of();
    /** Resource ids of every result potion across all loaded recipes. */
    private volatile Set<ResourceLocation> recipeResultIds = Set.of();

    private AlchemyRecipeManager() {}

    public SimpleJsonResourceReloadListener ingredientsListener() {
        return listener(INGREDIENTS_DIR, this::loadIngredients);
    }

    public SimpleJsonResourceReloadListener recipesListener() {
        return listener(RECIPES_DIR, this::loadRecipes);
    }

    /**
     * Both datapack folders share this adapter. apply() hands over every JSON file under dir,
     * keyed by resource id.
     */
    private static SimpleJsonResourceReloadListener listener(String dir, Consumer<Map<ResourceLocation, JsonElement>> loader) {
        return new SimpleJsonResourceReloadListener(GSON, dir) {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager, ProfilerFiller profiler) {
                loader.accept(entries);
            }
        };
    }

    /**
     * Entries that fail to decode are logged and dropped. If the codec yields a partial value,
     * that value is kept. The LinkedHashMap keeps the iteration order of entries, so later steps
     * see files in that order.
     */
    private static <T> Map<ResourceLocation, T> parseAll(Map<ResourceLocation, JsonElement> entries, Codec<T> codec, String kind) {
        Map<ResourceLocation, T> parsed = new LinkedHashMap<>();
        entries.forEach((id, json) -> codec.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("[newwind alchemy] bad {} {}: {}", kind, id, err))
                .ifPresent(value -> parsed.put(id, value)));
        return parsed;
    }

    private void loadIngredients(Map<ResourceLocation, JsonElement> entries) {
        Map<Item, AlchemyIngredient> next = new HashMap<>();
        parseAll(entries, AlchemyIngredient.CODEC, "ingredient").forEach((id, ing) -> {
            // Keyed by item, so two files defining the same item collapse to one entry. Whichever
            // file comes later in the parsed order wins.
            if (next.put(ing.item(), ing) != null) {
                LOGGER.warn("[newwind alchemy] duplicate ingredient definition for item {} (from {}); later entry wins", ing.item(), id);
            }
        });
        this.ingredients = Map.copyOf(next);
    }

    private void loadRecipes(Map<ResourceLocation, JsonElement> entries) {
        // Group all parsed recipes by their constraint key.
        // Reject duplicates only when they come from the same mod (same namespace)
        // with identical constraints.
        Map<AlchemyRecipe.RecipeKey, List<RecipeEntry>> grouped = new HashMap<>();
        parseAll(entries, AlchemyRecipe.CODEC, "recipe").forEach((id, recipe) -> {
            List<RecipeEntry> bucket = grouped.computeIfAbsent(recipe.key(), k -> new ArrayList<>());
            String namespace = id.getNamespace();
            // Only a second file from the same namespace with an equal RecipeKey is dropped. Files
            // from different namespaces with an equal key share one bucket and become random
            // variants in match().
            if (bucket.stream().anyMatch(re -> re.sourceId.getNamespace().equals(namespace))) {
                LOGGER.warn("[newwind alchemy] {} duplicates an existing recipe from the same mod with identical constraints; skipping", id);
                return; // continue
            }
            bucket.add(new RecipeEntry(id, recipe));
        });

        // Sort each group deterministically by source id so the representative
        // entry is stable across reloads. Then sort buckets by priority desc.
        List<Bucket> next = new ArrayList<>(grouped.size());
        for (List<RecipeEntry> entriesList : grouped.values()) {
            // Sorted by the string form of the id, e.g. "a:x" before "b:x". This makes
            // entries.get(0), the representative, the same on every reload.
            entriesList.sort(Comparator.comparing(re -> re.sourceId.toString()));
            next.add(new Bucket(entriesList));
        }
        // Priority is negated so that higher values come first: priorities 5 and 10 sort as 10,
        // then 5. Equal priorities fall back to the representative's id, which keeps the order
        // stable.
        next.sort(Comparator
                .<Bucket>comparingInt(b -> -b.priority())
                .thenComparing(b -> b.entries.get(0).sourceId.toString()));
        this.recipeBuckets = List.copyOf(next);

        Set<ResourceLocation> resultIds = new HashSet<>();
        for (Bucket b : next) {
            // Only representatives contribute. A variant whose result differs from its
            // representative is not in this set. Results the potion registry cannot resolve are
            // skipped.
            ResourceLocation rid = BuiltInRegistries.POTION.getKey(b.entries.get(0).recipe.result().value());
            if (rid != null) resultIds.add(rid);
        }
        this.recipeResultIds = Set.copyOf(resultIds);
    }

    public Map<Item, AlchemyIngredient> ingredients() { return ingredients; }
    public Set<ResourceLocation> recipeResultIds() { return recipeResultIds; }

    /** Replaces the ingredient table with synced definitions. */
    public void acceptSyncedIngredients(List<AlchemyIngredient> synced) {
        // If the list names the same item twice, the later definition wins.
        Map<Item, AlchemyIngredient> next = new HashMap<>(synced.size());
        for (AlchemyIngredient ing : synced) next.put(ing.item(), ing);
        this.ingredients = Map.copyOf(next);
    }

    public void acceptSyncedRecipeIds(List<ResourceLocation> synced) {
        // Only the id set is replaced. recipeBuckets keeps whatever was loaded locally, so match()
        // and recipes() are unaffected by this call.
        this.recipeResultIds = Set.copyOf(synced);
    }

    /**
     * Representative recipe for every recipe constraint-bucket. The returned
     * list excludes the other recipes that share the same constraints.
     */
    public List<AlchemyRecipe> recipes() {
        List<AlchemyRecipe> all = new ArrayList<>(recipeBuckets.size());
        for (Bucket b : recipeBuckets) all.add(b.entries.get(0).recipe());
        return List.copyOf(all);
    }

    /**
     * Try to match the current brew state to a recipe.
     *
     * <p>Walks buckets in priority order. Within the first matching bucket a
     * variant is picked uniformly at random.
     */
    public Optional<AlchemyRecipe> match(BrewingState state, RandomSource random) {
        // Computed once per call and shared by every bucket test. matches() copies the map before
        // changing it.
        Map<AlchemyAxis, Integer> sums = state.computeAxisSums(ingredients);
        for (Bucket bucket : recipeBuckets) {
            AlchemyRecipe representative = bucket.entries.get(0).recipe;
            // Only the representative is tested. The other entries in the bucket share its
            // RecipeKey and are not checked on their own.
            if (!matches(representative, state, sums)) continue;
            // Bucket matched — pick one entry at random. Single-entry buckets
            // skip the RNG call so the deterministic path is preserved.
            if (bucket.entries.size() == 1) return Optional.of(representative);
            // Each of n entries is equally likely; with 3 entries, each has a 1/3 chance.
            int pick = random.nextInt(bucket.entries.size());
            return Optional.of(bucket.entries.get(pick).recipe);
        }
        return Optional.empty();
    }

    private static boolean matches(AlchemyRecipe recipe, BrewingState state, Map<AlchemyAxis, Integer> sums) {
        // These checks test presence only. Stack counts are not compared.
        if (recipe.mandatoryItem().isPresent() && !state.containsItem(recipe.mandatoryItem().get())) return false;
        for (Item costItem : recipe.additionalItems()) {
            if (!state.containsItem(costItem)) return false;
        }
        // An empty requiresBoiling accepts both boiling and still states.
        if (recipe.requiresBoiling().isPresent() && state.boiling() != recipe.requiresBoiling().get()) return false;

        // The axis values of the additional items are subtracted from the
        // sums before the constraints are checked.
        Map<AlchemyAxis, Integer> effectiveSums = sums;
        if (!recipe.additionalItems().isEmpty()) {
            // Copied so the shared sums from match() stay intact for later buckets. An axis
            // missing from sums becomes negative here. Example: an axis summing to 5 with a cost
            // item worth 2 on it leaves 3. Cost items without a definition subtract nothing.
            effectiveSums = new EnumMap<>(sums);
            Map<Item, AlchemyIngredient> ingMap = INSTANCE.ingredients;
            for (Item costItem : recipe.additionalItems()) {
                AlchemyIngredient def = ingMap.get(costItem);
                if (def == null) continue;
                for (Map.Entry<AlchemyAxis, Integer> e : def.axes().entrySet()) {
                    effectiveSums.merge(e.getKey(), -e.getValue(), Integer::sum);
                }
            }
        }

        // Nether Wart in the pile softens the constraint checks.
        boolean softened = state.containsItem(Items.NETHER_WART);

        for (AlchemyRecipe.AxisConstraint c : recipe.constraints()) {
            // An axis with no entry counts as 0.
            int actual = effectiveSums.getOrDefault(c.axis(), 0);
            if (!c.isSatisfiedBy(actual, softened)) return false;
        }
        return true;
    }

    /** Recipe + the datapack id of the file it came from. Used for dedup and deterministic ordering. */
    private record RecipeEntry(ResourceLocation sourceId, AlchemyRecipe recipe) {}

    /** Group of rule-compatible recipes; {@code entries.get(0)} is the one used for predicates. */
    private record Bucket(List<RecipeEntry> entries) {
        /**
         * A bucket's priority is its representative's priority, which is also the sort key in
         * loadRecipes.
         */
        int priority() { return entries.get(0).recipe.priority(); }
    }
}
