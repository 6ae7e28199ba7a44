package dev.belteria.newwind.event;

import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.MoonPhaseHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * Shared spawn eligibility predicates: entity-id / tag matching and the
 * dimension / biome / moon-phase checks.
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
final class SpawnFilters {

    private SpawnFilters() {
    }

    private record ParsedEntityList(Set<ResourceLocation> ids, Set<TagKey<EntityType<?>>> tags) {
    }

    private record ParsedBiomeList(Set<ResourceLocation> ids, Set<TagKey<Biome>> tags) {
    }

    /**
     * Keys are the config lists themselves. List equality is by content, so equal lists share one
     * parsed entry.
     */
    private static final ConcurrentHashMap<List<? extends String>, ParsedEntityList> ENTITY_LIST_CACHE = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<List<? extends String>, ParsedBiomeList> BIOME_LIST_CACHE = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onConfigChange(ModConfigEvent event) {
        // Fires on both load and reload, so edited lists are parsed again on next use.
        ENTITY_LIST_CACHE.clear();
        BIOME_LIST_CACHE.clear();
    }

    /** Hardcoded base mobs. Resolved by Java type so any
     *  vanilla or modded subclass matches. */
    static boolean isHardcodedBaseMob(Mob entity) {
        // All five extend Monster, so ALL_HOSTILE mode already covers them.
        return entity instanceof Zombie
                || entity instanceof AbstractSkeleton
                || entity instanceof Creeper
                || entity instanceof EnderMan
                || entity instanceof Spider;
    }

    /**
     * Return true if {@code type} matches any entry in {@code list}, by id or by
     * {@code #tag}. Parsed lists are cached and cleared on any {@link ModConfigEvent}.
     */
    static boolean matchesEntityList(EntityType<?> type, List<? extends String> list) {
        // An empty list never matches and never touches the cache.
        if (list.isEmpty()) return false;
        ParsedEntityList parsed = ENTITY_LIST_CACHE.computeIfAbsent(list, SpawnFilters::parseEntityList);
        if (parsed.ids.contains(EntityType.getKey(type))) return true;
        for (TagKey<EntityType<?>> tag : parsed.tags) {
            // Tag membership is checked on every call, so tag contents reloaded later are still
            // seen without re-parsing.
            if (type.is(tag)) return true;
        }
        return false;
    }

    private static ParsedEntityList parseEntityList(List<? extends String> list) {
        Set<ResourceLocation> ids = new HashSet<>();
        Set<TagKey<EntityType<?>>> tags = new HashSet<>();
        for (String entry : list) {
            // "#ns:path" names a tag, anything else an id. Entries that fail tryParse are dropped
            // without notice, so a malformed entry simply never matches.
            if (entry.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.tryParse(entry.substring(1));
                if (tagId != null) {
                    tags.add(TagKey.create(Registries.ENTITY_TYPE, tagId));
                }
            } else {
                ResourceLocation id = ResourceLocation.tryParse(entry);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        // Immutable copies, since the cached value is shared by every caller.
        return new ParsedEntityList(Set.copyOf(ids), Set.copyOf(tags));
    }

    /**
     * Return true if this mob falls under the configured spawn mob scope.
     */
    static boolean isRestrictedMob(Mob entity) {
        var type = entity.getType();

        // Excluded set always wins.
        if (matchesEntityList(type, NewWindConfig.SPAWN_EXCLUDED_MOBS.get())) {
            // Exclusion wins over every inclusion below, including the affected-base-mobs tag.
            return false;
        }

        // Base set — depends on the Spawn Mob List Mode.
        NewWindConfig.SpawnMobListMode mode = NewWindConfig.SPAWN_MOB_LIST_MODE.get();
        // ALL_HOSTILE replaces the hardcoded set. Extra mobs and the tag still apply in either
        // mode.
        if (mode == NewWindConfig.SpawnMobListMode.ALL_HOSTILE) {
            if (entity instanceof Monster) return true;
        } else {
            if (isHardcodedBaseMob(entity)) return true;
        }

        // Extra mobs added via Spawn Extra Mobs.
        if (matchesEntityList(type, NewWindConfig.SPAWN_EXTRA_MOBS.get())) {
            return true;
        }

        // Mobs in the affected-base-mobs tag.
        if (type.is(ModTags.Entities.AFFECTED_BASE_MOBS)) {
            return true;
        }

        return false;
    }

    /**
     * True when the height spawn mode is not DISABLED and the level's dimension
     * is in the configured dimension list.
     */
    static boolean isAllowedDimension(ServerLevel sl) {
        NewWindConfig.SpawnMode mode = NewWindConfig.HEIGHT_SPAWN_MODE.get();
        if (mode == NewWindConfig.SpawnMode.DISABLED) return false;
        // Full "namespace:path" form, e.g. "minecraft:the_nether". Matching is exact string
        // equality, so list entries need the namespace.
        String dim = sl.dimension().location().toString();
        return NewWindConfig.HEIGHT_SPAWN_DIMENSIONS.get().contains(dim);
    }

    /**
     * Biome allowlist. When {@code SPAWN_BIOME_FILTER_ENABLED} is true and the
     * allowlist is non-empty, the spawn-location biome must match at least one
     * entry — either by exact resource id or by membership in a biome tag.
     * Otherwise the filter is a no-op (returns true).
     */
    static boolean isAllowedBiome(ServerLevelAccessor sl, BlockPos pos) {
        if (!NewWindConfig.SPAWN_BIOME_FILTER_ENABLED.get()) return true;
        List<? extends String> allowlist = NewWindConfig.SPAWN_BIOME_ALLOWLIST.get();
        // With the filter on but an empty allowlist, every biome is allowed.
        if (allowlist.isEmpty()) return true;

        ParsedBiomeList parsed = BIOME_LIST_CACHE.computeIfAbsent(allowlist, SpawnFilters::parseBiomeList);
        Holder<Biome> biomeHolder = sl.getBiome(pos);
        // A holder without a registry key yields an empty Optional, and then only tags can match.
        if (biomeHolder.unwrapKey().filter(k -> parsed.ids.contains(k.location())).isPresent()) {
            return true;
        }
        for (TagKey<Biome> tag : parsed.tags) {
            if (biomeHolder.is(tag)) return true;
        }
        return false;
    }

    private static ParsedBiomeList parseBiomeList(List<? extends String> list) {
        Set<ResourceLocation> ids = new HashSet<>();
        Set<TagKey<Biome>> tags = new HashSet<>();
        for (String entry : list) {
            if (entry.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.tryParse(entry.substring(1));
                if (tagId != null) {
                    tags.add(TagKey.create(Registries.BIOME, tagId));
                }
            } else {
                ResourceLocation id = ResourceLocation.tryParse(entry);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return new ParsedBiomeList(Set.copyOf(ids), Set.copyOf(tags));
    }

    /**
     * True on a new moon (when allowed by config) or while any allowed custom
     * phase is active.
     */
    static boolean isDangerousMoonNight(Level level) {
        // Only the new moon is gated by the config flag; custom phases are checked regardless.
        boolean newMoon = NewWindConfigCache.spawnAllowNewMoon && MoonPhaseHelper.isNewMoon(level);
        return newMoon || isAnyAllowedCustomPhaseActive(level);
    }

    /** True if at least one listed custom phase is active. */
    private static boolean isAnyAllowedCustomPhaseActive(Level overworld) {
        // An empty phase list makes this false.
        for (String phase : NewWindConfig.SPAWN_ALLOWED_CUSTOM_PHASES.get()) {
            if (MoonPhaseHelper.isCustomPhaseActive(overworld, phase)) return true;
        }
        return false;
    }

}
