// Stand-in for Minecraft's ProfilerFiller (host program, not rebuilt).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
