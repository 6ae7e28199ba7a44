// Stand-in for Minecraft's ResourceManager (host program, not rebuilt).
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter);
}
