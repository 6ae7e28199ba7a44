// Stand-in for Minecraft's FoodProperties (host program, not rebuilt).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {}
