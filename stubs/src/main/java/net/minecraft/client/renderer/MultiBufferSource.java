// Stand-in for Minecraft's MultiBufferSource (host program, not rebuilt).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
