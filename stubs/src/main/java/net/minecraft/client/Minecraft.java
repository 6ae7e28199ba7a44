// Stand-in for Minecraft's client: the player, the open screen and the item renderer (host program, not rebuilt).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) { this.screen = screen; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    // The stand-in has no detached camera: the view is the local player's.
    public Entity getCameraEntity() { return player; }
}
