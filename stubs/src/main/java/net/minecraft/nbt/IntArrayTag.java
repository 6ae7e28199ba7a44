// Stand-in for Minecraft's IntArrayTag (host program, not rebuilt).
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }

    public byte getId() { return TAG_INT_ARRAY; }

    public boolean equals(Object o) { return o instanceof IntArrayTag a && Arrays.equals(a.data, data); }

    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * Gives [1, 2, 3], not Minecraft's SNBT form [I;1,2,3].
     */
    public String toString() { return Arrays.toString(data); }
}
