// Stand-in for Minecraft's PlacementModifier (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

public interface PlacementModifier {}
