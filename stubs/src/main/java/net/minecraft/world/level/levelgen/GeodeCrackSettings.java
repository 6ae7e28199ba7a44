// Stand-in for Minecraft's GeodeCrackSettings (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class GeodeCrackSettings {
    /**
     * Every field is required and unbounded here, unlike Minecraft's codec, which range-checks
     * them and falls back to defaults.
     */
    public static final Codec<GeodeCrackSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.DOUBLE.fieldOf("generate_crack_chance").forGetter(s -> s.generateCrackChance),
            Codec.DOUBLE.fieldOf("base_crack_size").forGetter(s -> s.baseCrackSize),
            Codec.INT.fieldOf("crack_point_offset").forGetter(s -> s.crackPointOffset)).apply(i, GeodeCrackSettings::new));
    public final double generateCrackChance;
    public final double baseCrackSize;
    public final int crackPointOffset;

    public GeodeCrackSettings(double generateCrackChance, double baseCrackSize, int crackPointOffset) {
        this.generateCrackChance = generateCrackChance;
        this.baseCrackSize = baseCrackSize;
        this.crackPointOffset = crackPointOffset;
    }
}
