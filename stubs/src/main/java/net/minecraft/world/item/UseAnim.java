// Stand-in for Minecraft's UseAnim (host program, not rebuilt).
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    DRINK
}
