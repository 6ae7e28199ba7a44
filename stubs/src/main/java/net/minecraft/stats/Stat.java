// Stand-in for Minecraft's Stat (host program, not rebuilt).
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
