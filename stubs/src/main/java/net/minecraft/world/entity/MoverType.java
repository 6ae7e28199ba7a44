// Stand-in for Minecraft's MoverType (host program, not rebuilt).
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
