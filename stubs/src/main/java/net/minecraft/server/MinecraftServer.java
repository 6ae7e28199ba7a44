// Stand-in for Minecraft's MinecraftServer (host program, not rebuilt).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final WorldData worldData = new WorldData();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final List<TickTask> pending = new ArrayList<>();
    private final PotionBrewing potionBrewing;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private final net.neoforged.neoforge.common.loot.LootModifierManager lootModifiers = new net.neoforged.neoforge.common.loot.LootModifierManager();
    private int tickCount;
    public final Map<com.mojang.authlib.GameProfile, Integer> ops = new java.util.HashMap<>();
    public com.mojang.authlib.GameProfile singleplayerProfile;

    public MinecraftServer() {
        // Only the three vanilla dimensions exist here, whereas Minecraft also creates a level for
        // each further dimension in the dimension registry, such as one a datapack adds.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        levels.values().forEach(l -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.LevelEvent.Load(l)));
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        this.potionBrewing = brewing.build();
    }

    public PotionBrewing potionBrewing() { return potionBrewing; }

    public void placeNewPlayer(ServerPlayer player) {
        overworld().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(getPlayers(), player));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public WorldData getWorldData() { return worldData; }

    public boolean isHardcore() { return worldData.hardcore; }

    public boolean isSingleplayerOwner(com.mojang.authlib.GameProfile profile) { return profile.equals(singleplayerProfile); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public int getTickCount() { return tickCount; }

    public Commands getCommands() { return commands; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return recipes; }

    public net.neoforged.neoforge.common.loot.LootModifierManager getLootModifierManager() { return lootModifiers; }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> all = new ArrayList<>();
        levels.values().forEach(l -> all.addAll(l.players()));
        return all;
    }

    public CommandSourceStack createCommandSourceStack(Consumer<Component> output) {
        // The source sits at the origin and writes its output to the given consumer, where
        // Minecraft's server source sits at the overworld spawn.
        return new CommandSourceStack(this, overworld(), Vec3.ZERO, null, 4, output);
    }

    public synchronized void tell(TickTask task) { pending.add(task); }

    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tickTime();
            level.tickBlocks();
            for (Entity entity : level.getAllEntities()) {
                if (entity.isRemoved() || entity.level() != level) continue;
                if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
                if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
                    entity.tick();
                    NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
                }
                if (entity instanceof Player player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        List<TickTask> due;
        // Tasks from tell run only here, after the whole tick, once their tick number is reached,
        // while Minecraft's server also runs queued tasks between ticks whenever it has spare
        // time.
        synchronized (this) {
            due = pending.stream().filter(t -> t.getTick() <= tickCount).toList();
            pending.removeAll(due);
        }
        due.forEach(TickTask::run);
    }
}
