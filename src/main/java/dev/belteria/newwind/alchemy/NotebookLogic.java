package dev.belteria.newwind.alchemy;

import dev.belteria.newwind.item.NotebookContents;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Helpers for the Alchemist's Notebook: applying random notes, updating
 * discovery state after a brew, and awarding completion.
 *
 * <p>Methods take an {@link ItemStack} pointing at the notebook and
 * replace its {@link NotebookContents} component. The {@link Outcome}
 * return value tells callers whether something changed.
 */
public final class NotebookLogic {
    private NotebookLogic() {}

    public enum Outcome { UPDATED, NOTHING_NEW }

    /** Probability that a note also attempts a recipe insight. */
    private static final float RECIPE_CHANCE = 0.40f;

    /**
     * Recipes that the cauldron can produce but that are not driven by the
     * axis-graph datapack. Notes can teach these directly.
     */
    public static final Set<ResourceLocation> SPECIAL_RECIPES = Set.of(
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/brine_to_salt"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/brine_oxidize_copper"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/beetroot_borscht"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/beetroot_sugar")
    );

    /* ----------------------------------------------------------------- */
    /* Component access                                                  */
    /* ----------------------------------------------------------------- */

    public static NotebookContents getContents(ItemStack notebook) {
        // A notebook without the component reads as EMPTY.
        return notebook.getOrDefault(ModDataComponents.NOTEBOOK_CONTENTS.get(), NotebookContents.EMPTY);
    }

    public static void setContents(ItemStack notebook, NotebookContents contents) {
        notebook.set(ModDataComponents.NOTEBOOK_CONTENTS.get(), contents);
    }

    /* ----------------------------------------------------------------- */
    /* Examine + brew-result                                              */
    /* ----------------------------------------------------------------- */

    /**
     * Apply one Note of Discovery to the notebook.
     *
     * <p>If any ingredient is still unknown, exactly one unknown ingredient
     * is added to {@code knownIngredients}.
     *
     * <p>Independently, with {@link #RECIPE_CHANCE} probability the note also
     * tries to produce a recipe insight (either a partial-to-full upgrade or
     * a fresh recipe). If everything is already known, the recipe roll still
     * rolls — but only "did anything new happen" matters for the
     * {@code Outcome} return value.
     */
    public static Outcome applyNote(ItemStack notebook, RandomSource random) {
        NotebookContents current = getContents(notebook);
        Set<ResourceLocation> allIngredients = ingredientIds();
        Set<ResourceLocation> allRecipes = recipeIds();

        // These are mutable copies. The stored component is only replaced at the end, and only if
        // something changed.
        Set<ResourceLocation> known = new HashSet<>(current.knownIngredients());
        Set<ResourceLocation> partial = new HashSet<>(current.partialRecipes());
        Set<ResourceLocation> full = new HashSet<>(current.fullRecipes());
        boolean changed = false;

        // 1. Always: learn one new ingredient if any remain.
        Set<ResourceLocation> unknownIng = new HashSet<>(allIngredients);
        unknownIng.removeAll(known);
        if (!unknownIng.isEmpty()) {
            // pickRandom sorts first, so the same random state picks the same id regardless of
            // HashSet iteration order.
            known.add(pickRandom(unknownIng, random));
            changed = true;
        }

        // 2. With RECIPE_CHANCE: try to gain a recipe insight.
        if (random.nextFloat() < RECIPE_CHANCE) {
            // When partial recipes exist, upgrading one and drafting a fresh
            // one are equally likely.
            boolean upgrade = !partial.isEmpty() && random.nextBoolean();
            if (upgrade) {
                ResourceLocation pick = pickRandom(partial, random);
                partial.remove(pick);
                full.add(pick);
                changed = true;
            } else {
                // Fresh learn: datapack recipes the notebook hasn't seen
                // yet (neither partial nor full), with special recipes
                // folded into the pool. A special recipe that gets drawn
                // jumps straight to full.
                Set<ResourceLocation> combinedUnknown = new HashSet<>(allRecipes);
                combinedUnknown.removeAll(partial);
                combinedUnknown.removeAll(full);
                // Special recipes enter the pool unless they are already full. This path never
                // places them in partial.
                for (ResourceLocation sid : SPECIAL_RECIPES) {
                    if (!full.contains(sid)) {
                        combinedUnknown.add(sid);
                    }
                }
                if (!combinedUnknown.isEmpty()) {
                    ResourceLocation pick = pickRandom(combinedUnknown, random);
                    if (SPECIAL_RECIPES.contains(pick)) {
                        full.add(pick);
                    } else {
                        partial.add(pick);
                    }
                    changed = true;
                } else if (!partial.isEmpty()) {
                    // Nothing left to draft fresh — fall through to upgrade
                    ResourceLocation pick = pickRandom(partial, random);
                    partial.remove(pick);
                    full.add(pick);
                    changed = true;
                }
            }
        }

        // Returning early leaves the stored component untouched.
        if (!changed) return Outcome.NOTHING_NEW;
        setContents(notebook, new NotebookContents(known, partial, full));
        return Outcome.UPDATED;
    }

    /**
     * Update the notebook after a brew resolves.
     *
     * <p>If a recipe matched: flip its entry partial→full (or add it full,
     * since the player just brewed it).
     *
     * <p>If no recipe matched: add a random still-unknown ingredient from
     * {@code usedItems} to the known set.
     *
     * @param usedItems item stacks the cauldron consumed for this brew
     */
    public static Outcome recordBrewResult(ItemStack notebook,
                                           AlchemyRecipe matched,
                                           List<ItemStack> usedItems,
                                           RandomSource random) {
        NotebookContents current = getContents(notebook);
        Set<ResourceLocation> known = new HashSet<>(current.knownIngredients());
        Set<ResourceLocation> partial = new HashSet<>(current.partialRecipes());
        Set<ResourceLocation> full = new HashSet<>(current.fullRecipes());
        boolean changed = false;

        if (matched != null) {
            // Recipes are keyed by their result potion's id. A result the registry cannot resolve
            // changes nothing. A recipe that is already full, with no partial entry, yields
            // NOTHING_NEW.
            ResourceLocation rid = BuiltInRegistries.POTION.getKey(matched.result().value());
            if (rid != null) {
                if (partial.remove(rid)) changed = true;
                if (full.add(rid)) changed = true;
            }
        } else {
            // Failed brew: one still-unknown ingredient that was actually
            // used in this brew gets remembered. Filter `usedItems` down to
            // ingredients we haven't identified yet, then pick one at random.
            List<ResourceLocation> candidates = new ArrayList<>();
            // An item present in several stacks is added once per stack, so it is proportionally
            // more likely to be picked.
            for (ItemStack stack : usedItems) {
                if (stack.isEmpty()) continue;
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (id == null || !ingredientIds().contains(id)) continue;
                if (known.contains(id)) continue;
                candidates.add(id);
            }
            if (!candidates.isEmpty()) {
                known.add(Util.getRandom(candidates, random));
                changed = true;
            }
        }

        if (!changed) return Outcome.NOTHING_NEW;
        setContents(notebook, new NotebookContents(known, partial, full));
        return Outcome.UPDATED;
    }

    /**
     * Bulk-consume Notes of Discovery from {@code notes} into the notebook
     * until either every note is consumed OR the notebook has nothing left
     * to learn. {@code notes} is shrunk in place; the notebook is mutated on
     * the supplied {@link ItemStack}. Plays a single page sound when at least
     * one note is consumed.
     *
     * @return number of notes actually consumed
     */
    public static int absorbNotes(ItemStack notebook, ItemStack notes, Player player) {
        int applied = 0;
        // Captured up front, because notes only shrinks after the loop.
        int available = notes.getCount(); // initial count, before any shrink
        // Contents are re-read each pass, since applyNote writes a new component every time
        // something changes.
        while (applied < available && canLearnMore(getContents(notebook))) {
            // A note counts as consumed even when this call returns NOTHING_NEW, e.g. a failed 40%
            // roll when only partial recipes remain.
            applyNote(notebook, player.getRandom());
            applied++;
        }
        if (applied == 0) return 0;
        notes.shrink(applied);
        tryAwardComplete(notebook, player);
        if (player instanceof ServerPlayer sp) {
            sp.playNotifySound(SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1f, 1f);
        }
        return applied;
    }

    /**
     * @return true iff applying another {@link #applyNote} call could mutate
     *         the contents — i.e. there's still an unknown ingredient, a
     *         partial recipe to promote, or an unknown recipe to draft.
     */
    public static boolean canLearnMore(NotebookContents contents) {
        // These checks follow applyNote's pools in order: unknown ingredients, partials to
        // upgrade, unseen recipe results, then special recipes not yet full.
        for (Item item : AlchemyRecipeManager.INSTANCE.ingredients().keySet()) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (id != null && !contents.knownIngredients().contains(id)) return true;
        }
        if (!contents.partialRecipes().isEmpty()) return true;
        for (ResourceLocation id : AlchemyRecipeManager.INSTANCE.recipeResultIds()) {
            if (!contents.partialRecipes().contains(id) && !contents.fullRecipes().contains(id)) return true;
        }
        for (ResourceLocation id : SPECIAL_RECIPES) {
            if (!contents.fullRecipes().contains(id)) return true;
        }
        return false;
    }

    /* ----------------------------------------------------------------- */
    /* Helpers                                                           */
    /* ----------------------------------------------------------------- */

    /**
     * Sorts a Set to a List in ascending natural order, then picks one
     * uniformly via {@link Util#getRandom}.
     */
    private static <T extends Comparable<T>> T pickRandom(Set<T> from, RandomSource random) {
        List<T> sorted = new ArrayList<>(from);
        // Natural ordering makes the pick independent of hash order, so a given random state
        // always yields the same id.
        sorted.sort(Comparable::compareTo);
        return Util.getRandom(sorted, random);
    }

    /**
     * Rebuilt from the current ingredient table on every call, so it always reflects the latest
     * reload or sync.
     */
    private static Set<ResourceLocation> ingredientIds() {
        Set<ResourceLocation> out = new HashSet<>();
        for (Item item : AlchemyRecipeManager.INSTANCE.ingredients().keySet()) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (id != null) out.add(id);
        }
        return out;
    }

    private static Set<ResourceLocation> recipeIds() {
        Set<ResourceLocation> out = new HashSet<>();
        for (AlchemyRecipe recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            ResourceLocation id = BuiltInRegistries.POTION.getKey(recipe.result().value());
            if (id != null) out.add(id);
        }
        return out;
    }

    /* ----------------------------------------------------------------- */
    /* Bulk + completion helpers                                          */
    /* ----------------------------------------------------------------- */

    /**
     * Marks every loaded ingredient as known and every loaded recipe, plus
     * the special recipes, as {@code full}.
     */
    public static void completeNotebook(ItemStack notebook) {
        // The partial set is left empty, since every recipe goes straight to full.
        Set<ResourceLocation> full = new HashSet<>(recipeIds());
        full.addAll(SPECIAL_RECIPES);
        setContents(notebook, new NotebookContents(
                ingredientIds(),
                Set.of(),
                full
        ));
    }

    /**
     * Wipe the notebook back to empty.
     */
    public static void clearNotebook(ItemStack notebook) {
        setContents(notebook, NotebookContents.EMPTY);
    }

    /**
     * Award {@code story/complete_notebook} when the notebook reaches
     * 100 % completion. Only acts for server players.
     */
    public static void tryAwardComplete(ItemStack notebook, Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        if (!notebook.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return;
        NotebookContents contents = getContents(notebook);
        // Total targets — the datapack-loaded counts.
        int totalIngredients = AlchemyRecipeManager.INSTANCE.ingredients().size();
        // Completion compares set sizes, not membership. Example: 12 ingredients, plus 8 recipe
        // ids and 4 special recipes, requires at least 12 known ingredients and 12 full recipes.
        int totalRecipes = recipeIds().size() + SPECIAL_RECIPES.size();
        if (contents.knownIngredients().size() < totalIngredients) return;
        if (contents.fullRecipes().size() < totalRecipes) return;

        MinecraftServer server = sp.server;
        if (server == null) return;
        AdvancementHolder holder = server.getAdvancements().get(
                ResourceLocation.fromNamespaceAndPath("newwind", "story/complete_notebook"));
        // If the advancement is not loaded, the method returns quietly without awarding anything.
        if (holder == null) return;
        // "complete" is the criterion granted on that advancement.
        sp.getAdvancements().award(holder, "complete");
    }
}
