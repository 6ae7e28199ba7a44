// Stand-in for Minecraft's ServerPlayer (host program, not rebuilt).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public final List<Component> messages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final java.util.Set<net.minecraft.resources.ResourceLocation> knownRecipes = new java.util.HashSet<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public com.mojang.authlib.GameProfile getGameProfile() { return new com.mojang.authlib.GameProfile(getUUID()); }

    public boolean hasPermissions(int level) { return server.ops.getOrDefault(getGameProfile(), 0) >= level; }

    public void awardRecipesByKey(List<net.minecraft.resources.ResourceLocation> recipes) { knownRecipes.addAll(recipes); }

    /**
     * The message is kept in messages instead of being sent to the client.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is played in the level, so others can hear it too, while Minecraft sends it to
        // this player's connection alone.
        level().playSound(null, getX(), getY(), getZ(), sound, source, volume, pitch);
    }
}
