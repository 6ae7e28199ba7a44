// Stand-in for Minecraft's ChunkGenerator (host program, not rebuilt).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {}
