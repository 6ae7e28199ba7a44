// Stand-in for Minecraft's FogRenderer (host program, not rebuilt).
package net.minecraft.client.renderer;

public class FogRenderer {
    public enum FogMode { FOG_TERRAIN }
}
