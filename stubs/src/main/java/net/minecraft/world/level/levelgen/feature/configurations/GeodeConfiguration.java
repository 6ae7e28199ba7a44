// Stand-in for Minecraft's GeodeConfiguration (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.levelgen.GeodeBlockSettings;
import net.minecraft.world.level.levelgen.GeodeCrackSettings;
import net.minecraft.world.level.levelgen.GeodeLayerSettings;

public class GeodeConfiguration implements FeatureConfiguration {
    /**
     * Every field here is required and taken as given, whereas Minecraft's geode codec fills most
     * of them from defaults when they are absent and bounds the chances and int providers to fixed
     * ranges.
     */
    public static final Codec<GeodeConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            GeodeBlockSettings.CODEC.fieldOf("blocks").forGetter(c -> c.geodeBlockSettings),
            GeodeLayerSettings.CODEC.fieldOf("layers").forGetter(c -> c.geodeLayerSettings),
            GeodeCrackSettings.CODEC.fieldOf("crack").forGetter(c -> c.geodeCrackSettings),
            Codec.DOUBLE.fieldOf("use_potential_placements_chance").forGetter(c -> c.usePotentialPlacementsChance),
            Codec.DOUBLE.fieldOf("use_alternate_layer0_chance").forGetter(c -> c.useAlternateLayer0Chance),
            Codec.BOOL.fieldOf("placements_require_layer0_alternate").forGetter(c -> c.placementsRequireLayer0Alternate),
            IntProvider.CODEC.fieldOf("outer_wall_distance").forGetter(c -> c.outerWallDistance),
            IntProvider.CODEC.fieldOf("distribution_points").forGetter(c -> c.distributionPoints),
            IntProvider.CODEC.fieldOf("point_offset").forGetter(c -> c.pointOffset),
            Codec.INT.fieldOf("min_gen_offset").forGetter(c -> c.minGenOffset),
            Codec.INT.fieldOf("max_gen_offset").forGetter(c -> c.maxGenOffset),
            Codec.DOUBLE.fieldOf("noise_multiplier").forGetter(c -> c.noiseMultiplier),
            Codec.INT.fieldOf("invalid_blocks_threshold").forGetter(c -> c.invalidBlocksThreshold)).apply(i, GeodeConfiguration::new));
    public final GeodeBlockSettings geodeBlockSettings;
    public final GeodeLayerSettings geodeLayerSettings;
    public final GeodeCrackSettings geodeCrackSettings;
    public final double usePotentialPlacementsChance;
    public final double useAlternateLayer0Chance;
    public final boolean placementsRequireLayer0Alternate;
    public final IntProvider outerWallDistance;
    public final IntProvider distributionPoints;
    public final IntProvider pointOffset;
    public final int minGenOffset;
    public final int maxGenOffset;
    public final double noiseMultiplier;
    public final int invalidBlocksThreshold;

    public GeodeConfiguration(GeodeBlockSettings geodeBlockSettings, GeodeLayerSettings geodeLayerSettings,
                              GeodeCrackSettings geodeCrackSettings, double usePotentialPlacementsChance,
                              double useAlternateLayer0Chance, boolean placementsRequireLayer0Alternate,
                              IntProvider outerWallDistance, IntProvider distributionPoints, IntProvider pointOffset,
                              int minGenOffset, int maxGenOffset, double noiseMultiplier, int invalidBlocksThreshold) {
        this.geodeBlockSettings = geodeBlockSettings;
        this.geodeLayerSettings = geodeLayerSettings;
        this.geodeCrackSettings = geodeCrackSettings;
        this.usePotentialPlacementsChance = usePotentialPlacementsChance;
        this.useAlternateLayer0Chance = useAlternateLayer0Chance;
        this.placementsRequireLayer0Alternate = placementsRequireLayer0Alternate;
        this.outerWallDistance = outerWallDistance;
        this.distributionPoints = distributionPoints;
        this.pointOffset = pointOffset;
        this.minGenOffset = minGenOffset;
        this.maxGenOffset = maxGenOffset;
        this.noiseMultiplier = noiseMultiplier;
        this.invalidBlocksThreshold = invalidBlocksThreshold;
    }
}
