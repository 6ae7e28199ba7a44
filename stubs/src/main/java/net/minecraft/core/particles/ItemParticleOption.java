// Stand-in for Minecraft's ItemParticleOption (host program, not rebuilt).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public record ItemParticleOption(SimpleParticleType type, ItemStack stack) implements ParticleOptions {}
