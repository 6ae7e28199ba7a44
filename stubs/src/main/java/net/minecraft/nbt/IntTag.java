// Stand-in for Minecraft's IntTag (host program, not rebuilt).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    public static IntTag valueOf(int v) { return new IntTag(v); }

    public Number getAsNumber() { return value; }

    public byte getId() { return TAG_INT; }
}
