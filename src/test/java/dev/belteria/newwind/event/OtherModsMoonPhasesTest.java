package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.config.NewWindConfig;

import dev.corgitaco.enhancedcelestials2core.EnhancedCelestials;
import epicsquid.mysticalworld.api.MysticalWorldAPI;
import sereneseasons.api.season.SeasonHelper;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** Other mods' moon phases (MoonPhaseCompat, registered in common setup) make a dangerous night while that mod is loaded and its API says so. */
class OtherModsMoonPhasesTest {

    @Test
    void aLoadedModsMoonPhaseMakesADangerousNightWhileItsApiSaysSo() {
        ModList.get().add("sereneseasons");
        ModList.get().add("enhancedcelestials2core");
        ServerLevel level = TestGame.level();
        level.setDayTime(0);
        NewWindConfig.SPAWN_ALLOWED_CUSTOM_PHASES.set(List.of("sereneseasons:blood_moon", "mysticalworld:enchant_moon", "enhancedcelestials2:blood_moon"));
        assertFalse(SpawnFilters.isDangerousMoonNight(level));
        SeasonHelper.ACTIVE.add(level);
        assertTrue(SpawnFilters.isDangerousMoonNight(level));
        SeasonHelper.ACTIVE.clear();
        // Mystical World's API says so, but that mod is not loaded.
        MysticalWorldAPI.ACTIVE.add(level);
        assertFalse(SpawnFilters.isDangerousMoonNight(level));
        // Enhanced Celestials 2 events match by name, and only while the forecast's event is active.
        var bloodMoon = new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.parse("enhancedcelestials2:lunar_event")),
                ResourceLocation.parse("enhancedcelestials2:blood_moon")), "blood moon");
        EnhancedCelestials.FORECASTS.put(level, new EnhancedCelestials.LunarForecast(bloodMoon, false));
        assertFalse(SpawnFilters.isDangerousMoonNight(level));
        EnhancedCelestials.FORECASTS.put(level, new EnhancedCelestials.LunarForecast(bloodMoon, true));
        assertTrue(SpawnFilters.isDangerousMoonNight(level));
    }
}
