package dev.belteria.newwind.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Cross-mod moon-phase / lunar-event bridges.
 *
 * <p>Each gate runs through a tiny {@link Probe} that resolves the mod class lazily and
 * memoises the resulting {@link Method}. The lunar-forecast path is the one exception and lives on
 * its own probe because its forecast object doesn't fit the boolean shape.
 */
public final class MoonPhaseCompat {

    private MoonPhaseCompat() {}

    /**
     * Resolves a mod-side {@code static boolean fn(Level)} bridge to a bound callable. Tries each
     * {@code (FQCN, methodName)} pair in order, memoising the resolved {@link Method}
     * per-candidate.
     *
     * <p>Resolution failure (mod uninstalled or signature drift) is expected and silent: the probe
     * stays empty and {@link #test} returns {@code false}.
     */
    private static final class Probe {
        /**
         * candidates and resolved are parallel lists, and index i refers to the same pair in both.
         */
        private final List<String[]> candidates = new ArrayList<>();
        /**
         * A null entry means not yet tried. Optional.empty means tried and missing, so that lookup
         * is never retried.
         */
        private final List<Optional<Method>> resolved = new ArrayList<>();

        static Probe of(String... classAndMethodPairs) {
            Probe probe = new Probe();
            // Arguments are read two at a time, so an odd count throws on the last pair while the
            // static field initialises.
            for (int i = 0; i < classAndMethodPairs.length; i += 2) {
                probe.candidates.add(new String[]{
                        classAndMethodPairs[i],
                        classAndMethodPairs[i + 1]
                });
                probe.resolved.add(null);
            }
            return probe;
        }

        private Optional<Method> method(int i) {
            Optional<Method> cached = resolved.get(i);
            if (cached != null) return cached;
            Optional<Method> found;
            try {
                // getMethod finds only public methods taking exactly one Level. invoke passes a
                // null receiver, so the method must be static.
                found = Optional.of(Class.forName(candidates.get(i)[0])
                        .getMethod(candidates.get(i)[1], Level.class));
            } catch (Throwable missing) {
                found = Optional.empty();
            }
            resolved.set(i, found);
            return found;
        }

        boolean test(Level level) {
            // Candidates are tried in declared order. The first one that returns a Boolean decides
            // the result, even when that result is false.
            for (int i = 0; i < candidates.size(); i++) {
                Method m = method(i).orElse(null);
                if (m == null) continue;
                try {
                    // A non-boolean result moves on to the next candidate.
                    if (!(m.invoke(null, level) instanceof Boolean b)) continue;
                    return b;
                } catch (Throwable ignored) {
                    // An exception from a resolved method ends the probe with false, and later
                    // candidates are not tried.
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * The second pair is used only when the first cannot be resolved or returns a non-Boolean.
     */
    private static final Probe SERENE_SEASONS = Probe.of(
            "sereneseasons.api.season.SeasonHelper", "isBloodMoon",
            "sereneseasons.season.SeasonHelper", "isBloodMoon");

    private static final Probe MYSTICAL_WORLD = Probe.of(
            "epicsquid.mysticalworld.api.MysticalWorldAPI", "isEnchantMoon",
            "com.epicsquid.mysticalworld.MysticalWorld", "isEnchantMoon");

    private static final Probe ENHANCED_CELESTIALS = Probe.of(
            "corgitaco.enhancedcelestials.api.EnhancedCelestialsAPI", "isBloodMoonNight",
            "corgitaco.enhancedcelestials.api.LunarEventHelper", "isBloodMoonActive");

    /** Lunar-forecast bridge. Returns the active event id or empty; soft-defaults to empty. */
    private static final class LunarForecastProbe {
        /**
         * This is tri-state: null means not checked yet, and false, once set, makes every later
         * activeEvent call return empty.
         */
        private static Boolean resolved;
        private static Method lunarForecastWorldData;
        private static Method isEventActive;
        private static Method currentLunarEventHolder;

        private static boolean available() {
            if (resolved != null) return resolved;
            try {
                lunarForecastWorldData = Class.forName("dev.corgitaco.enhancedcelestials2core.EnhancedCelestials")
                        .getMethod("lunarForecastWorldData", Level.class);
                resolved = true;
            } catch (Throwable missing) {
                resolved = false;
            }
            return resolved;
        }

        static Optional<ResourceLocation> activeEvent(Level level) {
            if (!available()) return Optional.empty();
            try {
                Object forecast = lunarForecastWorldData.invoke(null, level);
                if (!(forecast instanceof Optional<?> opt)) return Optional.empty();
                if (opt.isEmpty()) return Optional.empty();
                Object data = opt.get();
                // Both accessors are looked up from the runtime class of the first forecast data
                // seen and are reused for every later call.
                if (isEventActive == null) {
                    isEventActive = data.getClass().getMethod("isEventActive");
                    currentLunarEventHolder = data.getClass().getMethod("currentLunarEventHolder");
                }
                Object active = isEventActive.invoke(data);
                // A non-Boolean result or false counts as no active event.
                if (!(active instanceof Boolean b) || !b) return Optional.empty();
                Object holder = currentLunarEventHolder.invoke(data);
                if (holder instanceof Holder<?> h) {
                    // A holder without a registry key yields empty.
                    return h.unwrapKey().map(ResourceKey::location);
                }
                return Optional.empty();
            } catch (Throwable broken) {
                // Mark unavailable so we don't keep retrying a broken binding.
                resolved = false;
                return Optional.empty();
            }
        }
    }

    private static final Probe BLOOD_MOON = Probe.of(
            "lekavar.lavender.bloodmoon.utility.BloodMoonHelper", "isBloodMoonNight",
            "lekavar.lavender.bloodmoon.BloodMoonHelper", "isBloodMoonNight",
            "lekavar.lavender.bloodmoon.BloodMoon", "isBloodMoonNight");

    // ===== gate accessors =================================================================

    /** Serene Seasons: blood moon. */
    public static boolean sereneSeasonsBloodMoon(Level level) {
        return SERENE_SEASONS.test(level);
    }

    /** Mystical World: enchant moon. */
    public static boolean mysticalWorldEnchantMoon(Level level) {
        return MYSTICAL_WORLD.test(level);
    }

    /** Enhanced Celestials: lunar blood moon. */
    public static boolean enhancedCelestialsBloodMoon(Level level) {
        return ENHANCED_CELESTIALS.test(level);
    }

    /** Blood moon mod (lekavar.lavender.bloodmoon): blood moon night. */
    public static boolean bloodMoonModNight(Level level) {
        return BLOOD_MOON.test(level);
    }

    /**
     * Enhanced Celestials 2 lunar-forecast match. Returns {@code true} when the world's currently
     * active lunar event id matches {@code event}, either by its path or its full id. Returns
     * {@code false} when no forecast is available, no event is active, EC2 isn't installed, or the
     * binding drifted.
     */
    public static boolean enhancedCelestials2EventMatches(Level level, String event) {
        return LunarForecastProbe.activeEvent(level)
                .filter(id -> event.equals(id.getPath()) || event.equals(id.toString()))
                .isPresent();
    }

}
