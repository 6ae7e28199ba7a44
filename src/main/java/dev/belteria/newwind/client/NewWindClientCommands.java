package dev.belteria.newwind.client;

import dev.belteria.newwind.client.config.NewWindConfigScreens;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

/**
 * Client command that opens the NewWind configuration screen directly.
 *
 * <p>The screen is built the same way as the one registered by
 * {@link dev.belteria.newwind.client.ClientSetupEventHandler
 * ClientSetupEventHandler.registerConfigScreen}, with whatever screen was
 * open before the command as its parent.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class NewWindClientCommands {

    private NewWindClientCommands() {}

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("newwind_config")
                        .executes(ctx -> {
                            // Deferred to the client task queue so the screen change happens after
                            // command dispatch returns, not inside it.
                            Minecraft.getInstance().execute(NewWindClientCommands::openConfigScreen);
                            // Brigadier reads 1 as one successful execution.
                            return 1;
                        })
        );
    }

    private static void openConfigScreen() {
        Minecraft mc = Minecraft.getInstance();
        // mc.screen is read when the task runs and becomes the parent; if no container has this
        // id, nothing opens and no message is shown.
        ModList.get().getModContainerById("newwind").ifPresent(c ->
                mc.setScreen(new ConfigurationScreen(c, mc.screen,
                        (screen, type, config, title) -> new NewWindConfigScreens.NWSection(
                                screen, type, config, title))));
    }
}
