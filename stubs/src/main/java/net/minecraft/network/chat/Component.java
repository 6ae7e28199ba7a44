// Stand-in for Minecraft's Component (host program, not rebuilt).
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    String getString();

    List<Component> getSiblings();

    MutableComponent copy();

    static MutableComponent empty() {
        return new MutableComponent(null, "", null, new Object[0]);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, null, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(key, null, fallback, args);
    }
}
