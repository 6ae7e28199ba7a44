// Stand-in for Minecraft's FloatTag (host program, not rebuilt).
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag valueOf(float v) { return new FloatTag(v); }

    public Number getAsNumber() { return value; }

    public byte getId() { return TAG_FLOAT; }
}
