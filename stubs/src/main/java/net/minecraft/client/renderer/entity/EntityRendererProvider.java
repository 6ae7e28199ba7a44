// Stand-in for Minecraft's EntityRendererProvider (host program, not rebuilt).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Holds only the item-in-hand renderer, unlike Minecraft's Context.
     */
    class Context {
        private final ItemInHandRenderer itemInHandRenderer;

        public Context(ItemInHandRenderer itemInHandRenderer) {
            this.itemInHandRenderer = itemInHandRenderer;
        }

        public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    }
}
