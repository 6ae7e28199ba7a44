// Stand-in for Minecraft's ClickEvent (host program, not rebuilt).
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { RUN_COMMAND }
}
