// Stand-in for Minecraft's StringTag (host program, not rebuilt).
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return new StringTag(value); }

    public String getAsString() { return value; }

    public byte getId() { return TAG_STRING; }

    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    public int hashCode() { return value.hashCode(); }

    /**
     * Quotes without escaping inner quotes or backslashes, unlike Minecraft's SNBT quoting.
     */
    public String toString() { return '"' + value + '"'; }
}
