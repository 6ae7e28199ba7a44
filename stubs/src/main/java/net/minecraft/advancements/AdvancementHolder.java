// Stand-in for Minecraft's AdvancementHolder (host program, not rebuilt).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {}
