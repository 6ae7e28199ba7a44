// Stand-in for Minecraft's PathComputationType (host program, not rebuilt).
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND, WATER, AIR
}
