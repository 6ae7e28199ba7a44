// Stand-in for NeoForge's IClientFluidTypeExtensions (host program, not rebuilt).
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

public interface IClientFluidTypeExtensions {
    ResourceLocation getStillTexture();

    ResourceLocation getFlowingTexture();

    int getTintColor();

    /**
     * In this stub every implementer must override this method. NeoForge's interface has a default
     * that returns fluidFogColor unchanged, and modifyFogRender defaults to doing nothing.
     */
    Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance,
                            float darkenWorldAmount, Vector3f fluidFogColor);

    void modifyFogRender(Camera camera, FogRenderer.FogMode mode, float renderDistance, float partialTick,
                         float nearDistance, float farDistance, FogShape shape);
}
