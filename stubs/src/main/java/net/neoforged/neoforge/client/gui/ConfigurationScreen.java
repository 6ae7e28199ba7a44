// Stand-in for NeoForge's ConfigurationScreen: the config screen of a mod and its section screens (host program, not rebuilt).
package net.neoforged.neoforge.client.gui;

import com.mojang.datafixers.util.Function4;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/**
 * This stub has no init, so it shows no widgets and never calls sectionScreen. NeoForge's screen
 * lists the mod's configs and opens a section screen for each one.
 */
public class ConfigurationScreen extends Screen {
    public final ModContainer mod;
    public final Screen parent;
    public final Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent, Function4<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen) {
        this.mod = mod;
        this.parent = parent;
        this.sectionScreen = sectionScreen;
    }

    public static class ConfigurationSectionScreen extends Screen {
        protected final Screen parent;
        protected final ModConfig.Type type;
        protected final ModConfig modConfig;
        protected final Component title;

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
            this.parent = parent;
            this.type = type;
            this.modConfig = modConfig;
            this.title = title;
        }
    }
}
