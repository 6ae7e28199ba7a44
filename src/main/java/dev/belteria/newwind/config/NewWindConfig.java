/*
 * Defines the mod's server config spec and moves the file from an older location. Every value is
 * defined in turn on one shared builder, whose push and pop calls open and close the TOML tables
 * incubator, regeneration, spawning and undead, so each field's place in the file follows its
 * place in this class. SERVER_SPEC comes last because static fields initialise in textual order,
 * so the build sees every definition above it. migrateLegacyPathIfNeeded works only on files and
 * does not touch the builder or spec.
 */
package dev.belteria.newwind.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

/**
 * The server config, {@code newwind/newwind-server.toml}. Gameplay code reads the snapshot in
 * {@link NewWindConfigCache}; the commands and a few hooks read these values directly.
 */
public final class NewWindConfig {
    /**
     * Holds only static config values, so it is never instantiated.
     */
    private NewWindConfig() {}

    /**
     * Used only by migrateLegacyPathIfNeeded to report a move or a failed one.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /** How undead immortality applies: always, once per mob, or never. */
    public enum UndeadImmortalityMode { FULL, LIMITED, DISABLED }

    /** Whether the height-based spawn rules run in the listed dimensions. */
    public enum SpawnMode { ENABLED, DISABLED }

    /** Which mobs the spawn rules cover: the built-in base mobs, or every hostile mob. */
    public enum SpawnMobListMode { BASE_MOBS, ALL_HOSTILE }

    /**
     * Shared by every definition below; each push must be matched by a pop before the next push or
     * the build, or the following keys nest one table deeper.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ─── Brine and settlements ──────────────────────────────────────────────
    public static final ModConfigSpec.BooleanValue INFINITE_BRINE = BUILDER
            .comment("Whether two brine sources make a new source, like water.")
            .define("infiniteBrine", false);
    /**
     * Like infiniteBrine, this sits at the top level, since no table has been pushed yet.
     */
    public static final ModConfigSpec.BooleanValue SETTLEMENT_ALARM_ENABLED = BUILDER
            .comment("Whether village bells ring an alarm when monsters threaten the settlement at night.")
            .define("settlementAlarmEnabled", true);

    // ─── Incubators ─────────────────────────────────────────────────────────
    public static final ModConfigSpec.IntValue INCUBATOR_SPAWN_INTERVAL = BUILDER.push("incubator")
            .comment("Ticks between an active incubator's spawn attempts.")
            .defineInRange("spawnInterval", 60, 1, 72000);
    /**
     * Ticks are limited to 1..72000, which is one hour at the standard 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue INCUBATOR_SPREAD_INTERVAL = BUILDER
            .comment("Ticks between an active incubator's spread attempts.")
            .defineInRange("spreadInterval", 20, 1, 72000);
    /**
     * A chance from 0.0 to 1.0.
     */
    public static final ModConfigSpec.DoubleValue INCUBATOR_SPAWN_CHANCE = BUILDER
            .comment("Chance that a spawn attempt creates a mob.")
            .defineInRange("spawnChance", 0.15, 0.0, 1.0);
    /**
     * 0 is within the range.
     */
    public static final ModConfigSpec.IntValue INCUBATOR_MOB_CAP = BUILDER
            .comment("Most mobs an incubator keeps around it.")
            .defineInRange("mobCap", 6, 0, 64);
    /**
     * Whole blocks, 1 to 16.
     */
    public static final ModConfigSpec.IntValue INCUBATOR_MAX_BLOB_RADIUS = BUILDER
            .comment("Radius of the infection blob around an incubator.")
            .defineInRange("maxBlobRadius", 5, 1, 16);
    /**
     * Unlike the blob radius, this is a double from 1.0 to 256.0.
     */
    public static final ModConfigSpec.DoubleValue INCUBATOR_MAX_TENTACLE_REACH = BUILDER
            .comment("How far an incubator's tentacles reach, in blocks.")
            .defineInRange("maxTentacleReach", 64.0, 1.0, 256.0);
    /**
     * Still inside the incubator table, because the pop comes only with the regeneration section.
     */
    public static final ModConfigSpec.BooleanValue INFECTED_ZOMBIES_ENABLED = BUILDER
            .comment("Whether zombies, husks and drowned can spawn infected.")
            .define("infectedZombiesEnabled", true);
    /**
     * The default 0.015 is 1.5 percent.
     */
    public static final ModConfigSpec.DoubleValue INFECTION_SPAWN_CHANCE = BUILDER
            .comment("Chance that a zombie, husk or drowned spawns infected.")
            .defineInRange("infectionSpawnChance", 0.015, 0.0, 1.0);

    // ─── Player regeneration ────────────────────────────────────────────────
    public static final ModConfigSpec.BooleanValue CUSTOM_PLAYER_REGEN_ENABLED = BUILDER.pop().push("regeneration")
            .comment("Whether players regenerate slowly on Normal and Hard instead of the vanilla way.")
            .define("enabled", true);
    /**
     * Each delay is range-checked on its own, 1 to 72000 ticks; the defaults are 40 and 200.
     */
    public static final ModConfigSpec.IntValue REGEN_MIN_DELAY_TICKS = BUILDER
            .comment("Shortest delay between two regenerated half hearts, in ticks.")
            .defineInRange("minDelayTicks", 40, 1, 72000);
    /**
     * The default 200 ticks is ten seconds at 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue REGEN_MAX_DELAY_TICKS = BUILDER
            .comment("Longest delay between two regenerated half hearts, in ticks.")
            .defineInRange("maxDelayTicks", 200, 1, 72000);
    /**
     * With the defaults, this weight and the food weight sum to 0.6 + 0.4 = 1.0.
     */
    public static final ModConfigSpec.DoubleValue REGEN_HP_WEIGHT = BUILDER
            .comment("Weight of missing health in the delay.")
            .defineInRange("hpWeight", 0.6, 0.0, 1.0);
    /**
     * Like hpWeight, limited to 0.0..1.0.
     */
    public static final ModConfigSpec.DoubleValue REGEN_FOOD_WEIGHT = BUILDER
            .comment("Weight of food and saturation in the delay.")
            .defineInRange("foodWeight", 0.4, 0.0, 1.0);

    // ─── Spawning ───────────────────────────────────────────────────────────
    public static final ModConfigSpec.EnumValue<SpawnMode> HEIGHT_SPAWN_MODE = BUILDER.pop().push("spawning")
            .comment("Whether the height-based spawn rules run.")
            .defineEnum("heightSpawnMode", SpawnMode.ENABLED);
    /**
     * defineListAllowEmpty takes the default list, the value a newly added entry starts with, and
     * a validator; this validator checks only that each element is a String, not that it names a
     * real dimension. An empty list is accepted.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HEIGHT_SPAWN_DIMENSIONS = BUILDER
            .comment("Dimension ids where the height-based spawn rules run, e.g. minecraft:overworld.")
            .defineListAllowEmpty("heightSpawnDimensions", List.of("minecraft:overworld"), () -> "minecraft:overworld",
                    o -> o instanceof String);
    /**
     * The choice between the built-in base mobs and every monster.
     */
    public static final ModConfigSpec.EnumValue<SpawnMobListMode> SPAWN_MOB_LIST_MODE = BUILDER
            .comment("BASE_MOBS covers zombies, skeletons, creepers, endermen and spiders; ALL_HOSTILE every monster.")
            .defineEnum("spawnMobListMode", SpawnMobListMode.BASE_MOBS);
    /**
     * Entries added to the list start as the empty string; as with the dimensions, only the String
     * type is checked.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_EXTRA_MOBS = BUILDER
            .comment("Entity ids or #tags added to the covered mobs.")
            .defineListAllowEmpty("spawnExtraMobs", List.of(), () -> "", o -> o instanceof String);
    /**
     * Uses the same list definition as spawnExtraMobs: empty by default, any String accepted.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_EXCLUDED_MOBS = BUILDER
            .comment("Entity ids or #tags never covered by the spawn rules.")
            .defineListAllowEmpty("spawnExcludedMobs", List.of(), () -> "", o -> o instanceof String);
    /**
     * Empty by default.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_SURFACE_SKIP_MOBS = BUILDER
            .comment("Entity ids or #tags whose surface spawns are skipped by chance.")
            .defineListAllowEmpty("spawnSurfaceSkipMobs", List.of(), () -> "", o -> o instanceof String);
    /**
     * Empty by default.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_GEAR_SCALING_MOBS = BUILDER
            .comment("Entity ids or #tags whose spawn gear scales with difficulty.")
            .defineListAllowEmpty("spawnGearScalingMobs", List.of(), () -> "", o -> o instanceof String);
    /**
     * Both heights span -64..320. With the defaults, a spawn at y = 40 or above is on the surface,
     * one below 0 is deep, and y = 0 to 39 is neither.
     */
    public static final ModConfigSpec.IntValue SPAWN_SURFACE_Y_THRESHOLD = BUILDER
            .comment("Y level at and above which a spawn counts as on the surface.")
            .defineInRange("surfaceYThreshold", 40, -64, 320);
    /**
     * Range-checked on its own, like the surface threshold.
     */
    public static final ModConfigSpec.IntValue SPAWN_DEEP_Y_THRESHOLD = BUILDER
            .comment("Y level below which a spawn counts as deep.")
            .defineInRange("deepYThreshold", 0, -64, 320);
    /**
     * The general chance; creepers and witches have their own values below.
     */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE = BUILDER
            .comment("Chance that a surface spawn is skipped.")
            .defineInRange("surfaceSkipChance", 0.5, 0.0, 1.0);
    /**
     * The default 0.75 lies above the general 0.5.
     */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE_CREEPER = BUILDER
            .comment("Chance that a creeper's surface spawn is skipped.")
            .defineInRange("surfaceSkipChanceCreeper", 0.75, 0.0, 1.0);
    /**
     * The default 0.9 is the highest of the three skip chances.
     */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE_WITCH = BUILDER
            .comment("Chance that a witch's surface spawn is skipped.")
            .defineInRange("surfaceSkipChanceWitch", 0.9, 0.0, 1.0);
    /**
     * Enabled by default.
     */
    public static final ModConfigSpec.BooleanValue SPAWN_ALLOW_NEW_MOON = BUILDER
            .comment("Whether the new moon is a dangerous night.")
            .define("allowNewMoon", true);
    /**
     * Empty by default; entries are plain Strings.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_ALLOWED_CUSTOM_PHASES = BUILDER
            .comment("Moon phases of other mods that count as dangerous nights, e.g. sereneseasons:blood_moon.")
            .defineListAllowEmpty("allowedCustomPhases", List.of(), () -> "", o -> o instanceof String);
    /**
     * Off by default, so the allowlist below has no effect until this is enabled.
     */
    public static final ModConfigSpec.BooleanValue SPAWN_BIOME_FILTER_ENABLED = BUILDER
            .comment("Whether the spawn rules only run in the biomes of the allowlist.")
            .define("biomeFilterEnabled", false);
    /**
     * Empty by default.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_BIOME_ALLOWLIST = BUILDER
            .comment("Biome ids or #tags of the biome filter.")
            .defineListAllowEmpty("biomeAllowlist", List.of(), () -> "", o -> o instanceof String);
    /**
     * Temperatures are accepted from -2.0 to 2.0; the default is 0.15.
     */
    public static final ModConfigSpec.DoubleValue BIOME_ICY_THRESHOLD = BUILDER
            .comment("Biome temperature below which a biome counts as icy.")
            .defineInRange("biomeIcyThreshold", 0.15, -2.0, 2.0);
    /**
     * Its range reaches 4.0, above the icy threshold's upper bound of 2.0; the default is 2.0.
     */
    public static final ModConfigSpec.DoubleValue BIOME_DESERT_THRESHOLD = BUILDER
            .comment("Biome temperature at and above which a biome counts as a desert.")
            .defineInRange("biomeDesertThreshold", 2.0, -2.0, 4.0);
    /**
     * Set only for Hard; the default 0.015 is 1.5 percent.
     */
    public static final ModConfigSpec.DoubleValue CAVALRY_SPAWN_CHANCE_HARD = BUILDER
            .comment("Chance on Hard that a skeleton spawns as heavy cavalry.")
            .defineInRange("cavalrySpawnChanceHard", 0.015, 0.0, 1.0);
    /**
     * On by default, while the vanilla setting below is off by default.
     */
    public static final ModConfigSpec.BooleanValue FRIENDLY_SPAWN_MODIFIED_ENABLED = BUILDER
            .comment("Whether the mod's changes to friendly mob spawns apply.")
            .define("friendlySpawnModifiedEnabled", true);
    /**
     * Off by default.
     */
    public static final ModConfigSpec.BooleanValue FRIENDLY_SPAWN_VANILLA_ENABLED = BUILDER
            .comment("Whether the vanilla friendly mob spawns that the mod replaces are kept.")
            .define("friendlySpawnVanillaEnabled", false);

    // ─── Undead ─────────────────────────────────────────────────────────────
    public static final ModConfigSpec.EnumValue<UndeadImmortalityMode> UNDEAD_IMMORTALITY_MODE = BUILDER.pop().push("undead")
            .comment("FULL: undead resist death every time; LIMITED: once per mob; DISABLED: never.")
            .defineEnum("immortalityMode", UndeadImmortalityMode.FULL);
    /**
     * The default 100 ticks is five seconds at 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue UNDEAD_IMMORTALITY_DURATION_TICKS = BUILDER
            .comment("How long an undead's stasis lasts, in ticks.")
            .defineInRange("immortalityDurationTicks", 100, 1, 72000);

    /**
     * The pop closes the undead table before build, leaving the builder at the top level.
     */
    public static final ModConfigSpec SERVER_SPEC = BUILDER.pop().build();

    /**
     * Moves a {@code newwind-server.toml} left directly in the config folder into
     * {@code newwind/}, unless a file is already there.
     */
    public static void migrateLegacyPathIfNeeded() {
        // Both paths are resolved against the loader's config folder.
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path legacy = configDir.resolve("newwind-server.toml");
        Path current = configDir.resolve("newwind").resolve("newwind-server.toml");
        // Returns early when there is no legacy regular file, or when the new file already exists,
        // so an existing new file is never overwritten.
        if (!Files.isRegularFile(legacy) || Files.exists(current)) return;
        try {
            // Creates the newwind folder and any missing parents; it does nothing if the folder
            // already exists.
            Files.createDirectories(current.getParent());
            // Without options, Files.move throws if the target exists, so a file created after the
            // check above lands in the catch instead of being replaced.
            Files.move(legacy, current);
            // Logged only after the move succeeds.
            LOGGER.info("[newwind] moved {} to {}", legacy, current);
        } catch (IOException | RuntimeException e) {
            // A failed move leaves the legacy file in place; the config then starts from defaults.
            LOGGER.warn("[newwind] could not move {} to {}", legacy, current, e);
        }
    }
}
