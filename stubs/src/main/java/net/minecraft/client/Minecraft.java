// Stand-in for Minecraft's client: the level, the player, what it looks at, the open screen, the options, the task queue and the item renderer (host program, not rebuilt).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public ClientLevel level;
    public HitResult hitResult;
    public final Options options = new Options();
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) { this.screen = screen; }

    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    // The stand-in has no detached camera: the view is the local player's.
    public Entity getCameraEntity() { return player; }
}
