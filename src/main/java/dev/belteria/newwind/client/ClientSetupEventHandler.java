/*
 * Sets up the client side of the brine fluid and the mod's configuration screen. Each static
 * method registers with the event or container it is handed, and none of them keeps state of its
 * own. The brine handlers call get() on ModFluids holders, so those fluids must already be
 * registered when these events run.
 */
package dev.belteria.newwind.client;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.belteria.newwind.client.config.NewWindConfigScreens;
import dev.belteria.newwind.registry.ModFluids;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.joml.Vector3f;

public class ClientSetupEventHandler {

    public static void onClientSetup(FMLClientSetupEvent e) {
        // enqueueWork runs the render-layer calls later on the main thread instead of on the
        // parallel setup thread.
        e.enqueueWork(() -> {
            // Putting both the source and the flowing brine in the translucent layer lets the
            // fluid's texture alpha blend with whatever is behind it.
            ItemBlockRenderTypes.setRenderLayer(
                    ModFluids.SOURCE_BRINE.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(
                    ModFluids.FLOWING_BRINE.get(), RenderType.translucent());
        });
    }

    /**
     * mc is unused; parent is passed on so the configuration screen has a screen to go back to.
     */
    public static void registerConfigScreen(ModContainer container) {
        // Every config section is built as an NWSection instead of the stock section.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mc, parent) -> new ConfigurationScreen(container, parent,
                        (screen, type, config, title) -> new NewWindConfigScreens.NWSection(
                                screen, type, config, title)));
    }

    /**
     * Registers the brine fluid's still/flowing textures, its tint and a
     * dense pale fog.
     */
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent e) {
        e.registerFluidType(new IClientFluidTypeExtensions() {
            private static final ResourceLocation BRINE_STILL =
                    ResourceLocation.fromNamespaceAndPath("newwind", "block/brine_still");
            private static final ResourceLocation BRINE_FLOW =
                    ResourceLocation.fromNamespaceAndPath("newwind", "block/brine_flow");

            @Override
            public ResourceLocation getStillTexture() {
                return BRINE_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return BRINE_FLOW;
            }

            /** 0xDFE6E8 — opaque cloudy pale grey-blue. */
            @Override
            public int getTintColor() {
                // The top byte FF is alpha, so the tint is opaque; the lower 24 bits are the
                // colour noted above.
                return 0xFFDFE6E8;
            }

            @Override
            public Vector3f modifyFogColor(Camera camera, float partialTick,
                                           ClientLevel level, int renderDistance,
                                           float darkenWorldAmount, Vector3f fluidFogColor) {
                // Every argument is ignored, including the computed fluidFogColor, so the fog
                // colour inside brine is the same wherever the camera is.
                return new Vector3f(0.92f, 0.93f, 0.88f);
            }

            @Override
            public void modifyFogRender(Camera camera, FogRenderer.FogMode mode,
                                        float renderDistance, float partialTick,
                                        float nearDistance, float farDistance,
                                        FogShape shape) {
                // Overrides the near and far distances passed in. Fog starts half a block from the
                // camera and is full by 14 blocks, whatever the render distance, and the sphere
                // shape measures distance in every direction.
                RenderSystem.setShaderFogStart(0.5f);
                RenderSystem.setShaderFogEnd(14.0f);
                RenderSystem.setShaderFogShape(FogShape.SPHERE);
            }
        }, ModFluids.BRINE_TYPE.get());
    }
}
