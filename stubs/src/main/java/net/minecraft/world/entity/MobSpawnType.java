// Stand-in for Minecraft's MobSpawnType (host program, not rebuilt).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, STRUCTURE, EVENT, COMMAND, SPAWNER
}
