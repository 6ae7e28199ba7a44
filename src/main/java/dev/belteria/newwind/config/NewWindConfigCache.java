/*
 * Keeps plain static copies of server config values so game code can read them as fields instead
 * of going through the config spec. Until the mod event bus fires ModConfigEvent.Loading for
 * NewWindConfig.SERVER_SPEC, the fields hold the defaults written here. On that event refresh
 * copies every value across. A later Reloading event only logs a warning and leaves the fields
 * unchanged, so edits to the file take effect only after a restart.
 */
package dev.belteria.newwind.config;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
public final class NewWindConfigCache {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private NewWindConfigCache() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These starting values are what readers see before the Loading event; refresh overwrites all
     * of them with the values from the spec.
     */
    public static int incubatorSpawnInterval = 60;
    public static int incubatorSpreadInterval = 20;
    public static float incubatorSpawnChance = 0.15f;
    public static int incubatorMobCap = 6;
    public static int incubatorMaxBlobRadius = 5;
    public static double incubatorMaxTentacleReach = 64.0;

    public static boolean regenEnabled = true;
    public static int regenMinDelay = 40;
    public static int regenMaxDelay = 200;
    public static float regenHpWeight = 0.6f;
    public static float regenFoodWeight = 0.4f;

    public static int spawnSurfaceY = 40;
    public static int spawnDeepY = 0;
    public static float spawnSurfaceSkipChance = 0.5f;
    public static float spawnSurfaceSkipChanceCreeper = 0.75f;
    public static float spawnSurfaceSkipChanceWitch = 0.9f;
    public static float biomeIcyThreshold = 0.15f;
    public static float biomeDesertThreshold = 2.0f;
    public static boolean spawnAllowNewMoon = true;
    /**
     * Default to empty immutable lists, so code can iterate them before loading without a null
     * check.
     */
    public static List<? extends String> spawnExcludedMobs = java.util.List.of();
    public static List<? extends String> spawnSurfaceSkipMobs = java.util.List.of();
    public static List<? extends String> spawnGearScalingMobs = java.util.List.of();

    public static NewWindConfig.UndeadImmortalityMode immortalityMode = NewWindConfig.UndeadImmortalityMode.FULL;
    public static int immortalityDurationTicks = 100;

    public static float infectionSpawnChance = 0.015f;

    public static boolean infectedZombiesEnabled = true;

    public static float cavalrySpawnChanceHard = 0.015f;

    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        // Events for other config specs also reach this handler; the spec check makes sure only
        // the server config triggers a refresh.
        if (!isOurs(event)) return;
        refresh();
    }

    @SubscribeEvent
    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        // On reload the cached fields are deliberately left alone; only a warning is logged.
        if (!isOurs(event)) return;

        LOGGER.warn("[newwind] newwind-server.toml was reloaded, but the mod "
                + "snapshots config at startup. Restart the server to apply changes.");
    }

    private static boolean isOurs(ModConfigEvent event) {
        // Compares by reference against the spec object itself, so only the exact SERVER_SPEC
        // instance matches.
        return event.getConfig().getSpec() == NewWindConfig.SERVER_SPEC;
    }

    /**
     * Copies each spec entry into its matching field. Numeric entries read as Number are narrowed
     * with floatValue, so a configured 0.15 becomes 0.15f. incubatorMaxTentacleReach stays a
     * double, and the list fields keep whatever list the spec returns.
     */
    private static void refresh() {
        incubatorSpawnInterval = NewWindConfig.INCUBATOR_SPAWN_INTERVAL.get();
        incubatorSpreadInterval = NewWindConfig.INCUBATOR_SPREAD_INTERVAL.get();
        incubatorSpawnChance = NewWindConfig.INCUBATOR_SPAWN_CHANCE.get().floatValue();
        incubatorMobCap = NewWindConfig.INCUBATOR_MOB_CAP.get();
        incubatorMaxBlobRadius = NewWindConfig.INCUBATOR_MAX_BLOB_RADIUS.get();
        incubatorMaxTentacleReach = NewWindConfig.INCUBATOR_MAX_TENTACLE_REACH.get();

        regenEnabled = NewWindConfig.CUSTOM_PLAYER_REGEN_ENABLED.get();
        regenMinDelay = NewWindConfig.REGEN_MIN_DELAY_TICKS.get();
        regenMaxDelay = NewWindConfig.REGEN_MAX_DELAY_TICKS.get();
        regenHpWeight = NewWindConfig.REGEN_HP_WEIGHT.get().floatValue();
        regenFoodWeight = NewWindConfig.REGEN_FOOD_WEIGHT.get().floatValue();

        spawnSurfaceY = NewWindConfig.SPAWN_SURFACE_Y_THRESHOLD.get();
        spawnDeepY = NewWindConfig.SPAWN_DEEP_Y_THRESHOLD.get();
        spawnSurfaceSkipChance = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE.get().floatValue();
        spawnSurfaceSkipChanceCreeper = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE_CREEPER.get().floatValue();
        spawnSurfaceSkipChanceWitch = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE_WITCH.get().floatValue();
        biomeIcyThreshold = NewWindConfig.BIOME_ICY_THRESHOLD.get().floatValue();
        biomeDesertThreshold = NewWindConfig.BIOME_DESERT_THRESHOLD.get().floatValue();
        spawnAllowNewMoon = NewWindConfig.SPAWN_ALLOW_NEW_MOON.get();
        spawnExcludedMobs = NewWindConfig.SPAWN_EXCLUDED_MOBS.get();
        spawnSurfaceSkipMobs = NewWindConfig.SPAWN_SURFACE_SKIP_MOBS.get();
        spawnGearScalingMobs = NewWindConfig.SPAWN_GEAR_SCALING_MOBS.get();

        // The enum value is stored as returned, so later code can switch on the mode directly.
        immortalityMode = NewWindConfig.UNDEAD_IMMORTALITY_MODE.get();
        immortalityDurationTicks = NewWindConfig.UNDEAD_IMMORTALITY_DURATION_TICKS.get();

        infectionSpawnChance = NewWindConfig.INFECTION_SPAWN_CHANCE.get().floatValue();

        infectedZombiesEnabled = NewWindConfig.INFECTED_ZOMBIES_ENABLED.get();

        cavalrySpawnChanceHard = NewWindConfig.CAVALRY_SPAWN_CHANCE_HARD.get().floatValue();
    }

}
