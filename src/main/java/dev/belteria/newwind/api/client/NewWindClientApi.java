package dev.belteria.newwind.api.client;

import dev.belteria.newwind.client.renderer.SecondaryWeaponLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Mob;

/**
 * Public API for New Wind on the client side.
 *
 * <p>The server-side data API lives in {@link dev.belteria.newwind.api.NewWindApi}.
 */
public final class NewWindClientApi {

    /**
     * Static-only holder; never instantiated.
     */
    private NewWindClientApi() {
    }

    /**
     * Creates a {@link RenderLayer} that renders the mob's secondary weapon.
     */
    public static <T extends Mob, M extends EntityModel<T>> RenderLayer<T, M> createSecondaryWeaponLayer(
            RenderLayerParent<T, M> parent
    ) {
        // Returns a fresh layer on each call, which the caller adds to its renderer. This class
        // references client renderer classes, so call it only from client-side code.
        return new SecondaryWeaponLayer<>(parent);
    }
}
