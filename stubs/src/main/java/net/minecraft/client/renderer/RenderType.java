// Stand-in for Minecraft's RenderType (host program, not rebuilt).
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * These are bare markers here, without Minecraft's shader and vertex format.
     */
    private static final RenderType SOLID = new RenderType();
    private static final RenderType TRANSLUCENT = new RenderType();
    private static final RenderType DEBUG_QUADS = new RenderType();

    public static RenderType solid() { return SOLID; }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType debugQuads() { return DEBUG_QUADS; }
}
