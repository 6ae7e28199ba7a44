// Stand-in for Minecraft's GeodeCrackSettings (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

public class GeodeCrackSettings {
    public final double generateCrackChance;
    public final double baseCrackSize;
    public final int crackPointOffset;

    public GeodeCrackSettings(double generateCrackChance, double baseCrackSize, int crackPointOffset) {
        this.generateCrackChance = generateCrackChance;
        this.baseCrackSize = baseCrackSize;
        this.crackPointOffset = crackPointOffset;
    }
}
