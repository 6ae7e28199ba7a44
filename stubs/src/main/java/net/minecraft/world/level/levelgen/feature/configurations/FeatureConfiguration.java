// Stand-in for Minecraft's FeatureConfiguration (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {}
