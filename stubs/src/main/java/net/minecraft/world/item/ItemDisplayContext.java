// Stand-in for Minecraft's ItemDisplayContext (host program, not rebuilt).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, GROUND, FIXED
}
