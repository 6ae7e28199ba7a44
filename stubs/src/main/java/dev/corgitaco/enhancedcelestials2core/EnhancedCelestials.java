// Stand-in for Enhanced Celestials 2's EnhancedCelestials: each level's lunar forecast (another mod, not served).
package dev.corgitaco.enhancedcelestials2core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;

public class EnhancedCelestials {
    public static final Map<Level, LunarForecast> FORECASTS = new HashMap<>();

    public record LunarForecast(Holder<?> currentLunarEventHolder, boolean isEventActive) {}

    public static Optional<LunarForecast> lunarForecastWorldData(Level level) { return Optional.ofNullable(FORECASTS.get(level)); }
}
