// Stand-in for Minecraft's TickTask (host program, not rebuilt).
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) implements Runnable {
    public int getTick() { return tick; }

    @Override
    public void run() { runnable.run(); }
}
