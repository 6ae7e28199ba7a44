// Stand-in for Minecraft's ArrowRenderer (host program, not rebuilt).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractArrow;

/**
 * Has no drawing method, unlike Minecraft's ArrowRenderer.
 */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
