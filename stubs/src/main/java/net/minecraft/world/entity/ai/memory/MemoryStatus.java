// Stand-in for Minecraft's MemoryStatus (host program, not rebuilt).
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus {
    VALUE_PRESENT, VALUE_ABSENT, REGISTERED
}
