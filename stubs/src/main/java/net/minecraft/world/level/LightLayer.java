// Stand-in for Minecraft's LightLayer (host program, not rebuilt).
package net.minecraft.world.level;

public enum LightLayer { BLOCK }
