// Stand-in for Minecraft's ArmorMaterial (host program, not rebuilt).
package net.minecraft.world.item;

public record ArmorMaterial() {}
