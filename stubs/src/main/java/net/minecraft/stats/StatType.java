// Stand-in for Minecraft's StatType (host program, not rebuilt).
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> get(T value) { return new Stat<>(this, value); }
}
