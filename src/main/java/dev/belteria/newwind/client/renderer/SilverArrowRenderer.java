/*
 * Draws the silver arrow projectile with the stock arrow renderer, changing only the texture it
 * binds.
 */
package dev.belteria.newwind.client.renderer;

import dev.belteria.newwind.entity.SilverArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Marked client-only so this rendering code is kept off the dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public class SilverArrowRenderer extends ArrowRenderer<SilverArrowEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "newwind", "textures/entity/projectiles/silver_arrow.png");

    public SilverArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(SilverArrowEntity entity) {
        // Ignores the entity's state, so every silver arrow looks the same.
        return TEXTURE;
    }
}
