// Stand-in for Minecraft's Abilities (host program, not rebuilt).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
