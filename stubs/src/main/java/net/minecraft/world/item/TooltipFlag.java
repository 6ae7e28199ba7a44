// Stand-in for Minecraft's TooltipFlag (host program, not rebuilt).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
