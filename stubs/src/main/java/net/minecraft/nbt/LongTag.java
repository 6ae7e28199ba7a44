// Stand-in for Minecraft's LongTag (host program, not rebuilt).
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    public static LongTag valueOf(long v) { return new LongTag(v); }

    public Number getAsNumber() { return value; }

    public byte getId() { return TAG_LONG; }
}
