// Stand-in for Minecraft's PathType (host program, not rebuilt).
package net.minecraft.world.level.pathfinder;

public enum PathType {
    DAMAGE_OTHER
}
