// Stand-in for Minecraft's Rarity (host program, not rebuilt).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
