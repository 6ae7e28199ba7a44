// Stand-in for Minecraft's Advancement (host program, not rebuilt).
package net.minecraft.advancements;

import java.util.List;

public record Advancement(List<List<String>> requirements) {}
