// Stand-in for Minecraft's ParticleOptions (host program, not rebuilt).
package net.minecraft.core.particles;

public interface ParticleOptions {}
