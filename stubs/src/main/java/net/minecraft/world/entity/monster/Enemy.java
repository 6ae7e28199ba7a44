// Stand-in for Minecraft's Enemy (host program, not rebuilt).
package net.minecraft.world.entity.monster;

public interface Enemy {}
