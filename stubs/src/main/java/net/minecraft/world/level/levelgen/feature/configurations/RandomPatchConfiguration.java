// Stand-in for Minecraft's RandomPatchConfiguration (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record RandomPatchConfiguration(int tries, int xzSpread, int ySpread, Holder<PlacedFeature> feature) implements FeatureConfiguration {
    /**
     * All fields are required and unchecked, unlike Minecraft, which supplies defaults and bounds
     * the counts.
     */
    public static final Codec<RandomPatchConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("tries").forGetter(RandomPatchConfiguration::tries),
            Codec.INT.fieldOf("xz_spread").forGetter(RandomPatchConfiguration::xzSpread),
            Codec.INT.fieldOf("y_spread").forGetter(RandomPatchConfiguration::ySpread),
            PlacedFeature.CODEC.fieldOf("feature").forGetter(RandomPatchConfiguration::feature)).apply(i, RandomPatchConfiguration::new));
}
