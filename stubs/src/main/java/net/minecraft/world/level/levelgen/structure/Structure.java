// Stand-in for Minecraft's Structure (host program, not rebuilt).
package net.minecraft.world.level.levelgen.structure;

public class Structure {}
