// Stand-in for Minecraft's BiomeGenerationSettings (host program, not rebuilt).
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features;

    public BiomeGenerationSettings(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) { this.features = features; }

    /**
     * Rebuilt on each call with one entry per step; Minecraft returns its stored list.
     */
    public List<HolderSet<PlacedFeature>> features() {
        return Stream.of(GenerationStep.Decoration.values()).map(step -> HolderSet.direct(features.getOrDefault(step, List.of()))).toList();
    }
}
