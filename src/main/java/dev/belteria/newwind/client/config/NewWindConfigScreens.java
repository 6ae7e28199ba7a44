package dev.belteria.newwind.client.config;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

/**
 * Screens of the mod's configuration screen (the mod list's config button and the
 * {@code /newwind_config} client command).
 */
public final class NewWindConfigScreens {

    private NewWindConfigScreens() {}

    /**
     * The section screen of one config file, opened from the mod's {@link ConfigurationScreen}.
     */
    public static class NWSection extends ConfigurationScreen.ConfigurationSectionScreen {

        public NWSection(ConfigurationScreen parent, ModConfig.Type type, ModConfig config, Component title) {
            super(parent, type, config, title);
        }
    }
}
