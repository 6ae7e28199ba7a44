// Stand-in for Minecraft's NumericTag (host program, not rebuilt).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public byte getAsByte() { return getAsNumber().byteValue(); }

    public int getAsInt() { return getAsNumber().intValue(); }

    public long getAsLong() { return getAsNumber().longValue(); }

    public float getAsFloat() { return getAsNumber().floatValue(); }

    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.getId() == getId() && n.getAsNumber().equals(getAsNumber());
    }

    public int hashCode() { return getAsNumber().hashCode(); }

    /**
     * Gives the bare number, without the SNBT suffix such as f or L that Minecraft adds.
     */
    public String toString() { return getAsNumber().toString(); }
}
