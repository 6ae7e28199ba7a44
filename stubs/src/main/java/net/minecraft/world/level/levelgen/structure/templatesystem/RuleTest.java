// Stand-in for Minecraft's RuleTest (host program, not rebuilt).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public abstract class RuleTest {}
