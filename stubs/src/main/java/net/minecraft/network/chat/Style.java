// Stand-in for Minecraft's Style (host program, not rebuilt).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, ChatFormatting format, boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, false, null, null);

    public Style withColor(int rgb) { return new Style(rgb, format, underlined, clickEvent, hoverEvent); }

    /**
     * Keeps the RGB colour and stores the formatting separately; Minecraft takes the colour from
     * the formatting.
     */
    public Style withColor(ChatFormatting f) { return new Style(color, f, underlined, clickEvent, hoverEvent); }

    public Style withUnderlined(boolean u) { return new Style(color, format, u, clickEvent, hoverEvent); }

    public Style withClickEvent(ClickEvent e) { return new Style(color, format, underlined, e, hoverEvent); }

    public Style withHoverEvent(HoverEvent e) { return new Style(color, format, underlined, clickEvent, e); }
}
