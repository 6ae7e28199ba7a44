// Stand-in for NeoForge's BiomeGenerationSettingsBuilder (host program, not rebuilt).
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    public BiomeGenerationSettingsBuilder(BiomeGenerationSettings original) {
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) getFeatures(step).addAll(original.features().get(step.ordinal()).holders());
    }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
        return features.computeIfAbsent(step, s -> new ArrayList<>());
    }

    public BiomeGenerationSettingsBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        getFeatures(step).add(feature);
        return this;
    }

    /**
     * Only features go into the result; the original's carvers are not carried over. NeoForge's
     * builder keeps them.
     */
    public BiomeGenerationSettings build() { return new BiomeGenerationSettings(new EnumMap<>(features)); }
}
