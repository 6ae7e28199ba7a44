// Stand-in for NeoForge's EntityRenderersEvent (host program, not rebuilt).
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;
        private final EntityRendererProvider.Context context;

        public RegisterRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers,
                                 Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers, EntityRendererProvider.Context context) {
            this.renderers = renderers;
            this.blockEntityRenderers = blockEntityRenderers;
            this.context = context;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            // The renderer is built at once here from the shared context, while NeoForge only
            // records the provider and builds the renderer later, when resources reload.
            renderers.put(type, provider.create(context));
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                       BlockEntityRendererProvider<T> provider) {
            // The same holds here, with a new no-argument context for each block entity type.
            blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final EntityRendererProvider.Context context;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, EntityRendererProvider.Context context) {
            this.renderers = renderers;
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public <T extends Entity> EntityRenderer<T> getRenderer(EntityType<T> type) {
            return (EntityRenderer<T>) renderers.get(type);
        }

        public EntityRendererProvider.Context getContext() { return context; }
    }
}
