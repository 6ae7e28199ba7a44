// Stand-in for Minecraft's ByteTag (host program, not rebuilt).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    public static ByteTag valueOf(boolean v) { return new ByteTag((byte) (v ? 1 : 0)); }

    public Number getAsNumber() { return value; }

    public byte getId() { return TAG_BYTE; }
}
