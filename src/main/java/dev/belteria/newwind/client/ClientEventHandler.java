/*
 * Registers client-side renderers with the game: one entity renderer for the silver arrow and
 * block entity renderers for three block entity types.
 */
package dev.belteria.newwind.client;

import dev.belteria.newwind.client.renderer.ActiveIncubatorRenderer;
import dev.belteria.newwind.client.renderer.AlchemyCauldronRenderer;
import dev.belteria.newwind.client.renderer.BeetrootCauldronRenderer;
import dev.belteria.newwind.client.renderer.SilverArrowRenderer;
import dev.belteria.newwind.registry.ModBlockEntities;
import dev.belteria.newwind.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * RegisterRenderers fires on the mod event bus, hence Bus.MOD; Dist.CLIENT keeps this class from
 * being subscribed on a dedicated server.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientEventHandler {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference serves as a factory that builds the renderer from the context
        // the event provides.
        event.registerEntityRenderer(ModEntities.SILVER_ARROW.get(), SilverArrowRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.BEETROOT_CAULDRON.get(), BeetrootCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ALCHEMY_CAULDRON.get(), AlchemyCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ACTIVE_INCUBATOR.get(), ActiveIncubatorRenderer::new);
    }
}
