// Stand-in for Minecraft's Screen (host program, not rebuilt).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
