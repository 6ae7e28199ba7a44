// Stand-in for Minecraft's HumanoidArm (host program, not rebuilt).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
