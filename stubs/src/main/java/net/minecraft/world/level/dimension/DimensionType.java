// Stand-in for Minecraft's DimensionType (host program, not rebuilt).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight) {}
