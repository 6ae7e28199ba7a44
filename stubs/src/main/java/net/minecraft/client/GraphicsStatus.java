// Stand-in for Minecraft's GraphicsStatus (host program, not rebuilt).
package net.minecraft.client;

public enum GraphicsStatus { FAST, FANCY }
