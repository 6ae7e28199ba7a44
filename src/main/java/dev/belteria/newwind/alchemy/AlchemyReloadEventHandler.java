package dev.belteria.newwind.alchemy;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Hooks the alchemy ingredient + recipe loaders into Minecraft's data-pack
 * reload cycle. The reload listeners themselves are owned by
 * {@link AlchemyRecipeManager}; this handler just attaches them.
 */
@EventBusSubscriber(modid = "newwind")
public final class AlchemyReloadEventHandler {
    private AlchemyReloadEventHandler() {}

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // The two listeners write separate fields, and neither loader reads the other's data, so
        // each reload can run on its own.
        event.addListener(AlchemyRecipeManager.INSTANCE.ingredientsListener());
        event.addListener(AlchemyRecipeManager.INSTANCE.recipesListener());
    }
}
