// Stand-in for NeoForge's PlayerTickEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Extends Event directly in this stub, unlike NeoForge, where it extends PlayerEvent.
 */
public class PlayerTickEvent extends Event {
    private final Player player;

    public PlayerTickEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }

    public static class Pre extends PlayerTickEvent {
        public Pre(Player player) {
            super(player);
        }
    }

    public static class Post extends PlayerTickEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
