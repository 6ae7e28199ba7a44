// Stand-in for Minecraft's ParticleStatus (host program, not rebuilt).
package net.minecraft.client;

public enum ParticleStatus { ALL, MINIMAL }
