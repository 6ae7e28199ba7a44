// Stand-in for NeoForge's OnDatapackSyncEvent (host program, not rebuilt).
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final List<ServerPlayer> players;
    private final ServerPlayer player;

    public OnDatapackSyncEvent(List<ServerPlayer> players, ServerPlayer player) {
        this.players = players;
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }

    public Stream<ServerPlayer> getRelevantPlayers() { return player == null ? players.stream() : Stream.of(player); }
}
