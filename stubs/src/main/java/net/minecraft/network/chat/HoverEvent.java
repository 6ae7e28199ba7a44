// Stand-in for Minecraft's HoverEvent (host program, not rebuilt).
package net.minecraft.network.chat;

public record HoverEvent(Action<?> action, Object value) {
    public static final class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
