// Stand-in for Minecraft's ClickAction (host program, not rebuilt).
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
