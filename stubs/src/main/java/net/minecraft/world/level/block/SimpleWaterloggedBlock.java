// Stand-in for Minecraft's SimpleWaterloggedBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
