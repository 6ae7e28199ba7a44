// Stand-in for NeoForge's MobSpawnSettingsBuilder (host program, not rebuilt).
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    /**
     * Copies only the per-category mob lists, where NeoForge's builder also carries over spawn
     * costs and the creature spawn probability.
     */
    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        for (MobCategory category : MobCategory.values()) getSpawner(category).addAll(original.getMobs(category));
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        getSpawner(category).add(data);
        return this;
    }

    public MobSpawnSettings build() { return new MobSpawnSettings(new EnumMap<>(spawners)); }
}
