package dev.belteria.newwind.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Shared moon phase lookup, with hooks for other mods' custom phases.
 * <p>
 * Two registration paths:
 * - {@link #registerCustomPhase} registers a single named phase with a predicate on the level.
 * - {@link #registerCustomPhaseResolver} registers a resolver for every
 * {@code "<namespace>:<phase>"} key in one namespace.
 */
public final class MoonPhaseHelper {
    private MoonPhaseHelper() {}

    // Vanilla moon phase indices.
    public static final int FULL_MOON = 0;
    public static final int NEW_MOON = 4;

    /**
     * Registering the same id again replaces the earlier predicate.
     */
    private static final Map<String, Predicate<Level>> CUSTOM_PHASES = new HashMap<>();

    public static int getPhase(Level level) {
        // Vanilla phases run from 0 to 7, so 0 and 4 are the only built-in phases checked here.
        return level.getMoonPhase();
    }

    public static boolean isNewMoon(Level level) {
        return getPhase(level) == NEW_MOON;
    }

    public static boolean isFullMoon(Level level) {
        return getPhase(level) == FULL_MOON;
    }

    /**
     * Registers a named custom moon phase - a predicate on the level that returns whether
     * that phase is currently active. Does nothing if {@code requiredModId} is non-empty
     * and that mod isn't loaded.
     */
    public static void registerCustomPhase(String moonPhaseId, String requiredModId, Predicate<Level> isActive) {
        // An empty requiredModId means the phase has no mod dependency. A null id would throw
        // here.
        if (!requiredModId.isEmpty() && !ModList.get().isLoaded(requiredModId)) {
            return;
        }
        CUSTOM_PHASES.put(moonPhaseId, isActive);
    }

    /**
     * Resolvers keyed by namespace; for a key {@code "<namespace>:<phase>"} the resolver
     * receives the part after the colon.
     */
    private static final Map<String, BiPredicate<Level, String>> NAMESPACE_RESOLVERS = new HashMap<>();

    /**
     * Registers a resolver for a whole namespace of custom moon phases. Same required-mod
     * guard as {@link #registerCustomPhase}.
     */
    public static void registerCustomPhaseResolver(String namespace, String requiredModId,
                                                   BiPredicate<Level, String> isActive) {
        if (!requiredModId.isEmpty() && !ModList.get().isLoaded(requiredModId)) {
            return;
        }
        // A second resolver for the same namespace replaces the first.
        NAMESPACE_RESOLVERS.put(namespace, isActive);
    }

    /**
     * Whether a registered custom phase is currently active on the given level. {@code false}
     * for any phase id that was never registered (or whose integration mod isn't loaded).
     */
    public static boolean isCustomPhaseActive(Level level, String moonPhaseId) {
        // A direct registration takes precedence over a namespace resolver for the same full key.
        Predicate<Level> direct = CUSTOM_PHASES.get(moonPhaseId);
        if (direct != null) {
            return direct.test(level);
        }
        int separator = moonPhaseId.indexOf(':');
        // "mod:" and ":full" are rejected. "a:b:c" splits at the first colon, giving namespace "a"
        // and phase "b:c".
        if (separator <= 0 || separator == moonPhaseId.length() - 1) {
            return false;
        }
        BiPredicate<Level, String> resolver = NAMESPACE_RESOLVERS.get(moonPhaseId.substring(0, separator));
        return resolver != null && resolver.test(level, moonPhaseId.substring(separator + 1));
    }
}
