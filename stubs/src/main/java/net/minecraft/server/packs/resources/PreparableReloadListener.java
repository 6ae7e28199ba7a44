// Stand-in for Minecraft's PreparableReloadListener (host program, not rebuilt).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
