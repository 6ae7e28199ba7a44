// Stand-in for Minecraft's MinecraftServer (host program, not rebuilt).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final WorldData worldData = new WorldData();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public WorldData getWorldData() { return worldData; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public int getTickCount() { return tickCount; }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> all = new ArrayList<>();
        levels.values().forEach(l -> all.addAll(l.players()));
        return all;
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tickTime();
    }
}
