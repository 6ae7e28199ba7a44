// Stand-in for Minecraft's Language (host program, not rebuilt).
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return instance; }

    /**
     * Minecraft's inject takes a Language object, not a map.
     */
    public static void inject(Map<String, String> loaded) {
        Language next = new Language();
        next.entries.putAll(loaded);
        instance = next;
    }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

    public boolean has(String key) { return entries.containsKey(key); }
}
