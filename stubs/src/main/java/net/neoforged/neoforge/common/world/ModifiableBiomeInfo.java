// Stand-in for NeoForge's ModifiableBiomeInfo (host program, not rebuilt).
package net.neoforged.neoforge.common.world;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) { this.originalBiomeInfo = originalBiomeInfo; }

    public BiomeInfo get() { return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo; }

    /**
     * A second call is not rejected here and simply rebuilds from the original, unlike NeoForge,
     * which throws if the biome was already modified.
     */
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> biomeModifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : biomeModifiers) modifier.modify(biome, phase, builder);
        }
        modifiedBiomeInfo = new BiomeInfo(builder.generationSettings.build(), builder.mobSpawnSettings.build());
    }

    /**
     * Holds only generation and spawn settings, while NeoForge's record also carries climate
     * settings and special effects.
     */
    public record BiomeInfo(BiomeGenerationSettings generationSettings, MobSpawnSettings mobSpawnSettings) {
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            Builder(BiomeInfo original) {
                generationSettings = new BiomeGenerationSettingsBuilder(original.generationSettings());
                mobSpawnSettings = new MobSpawnSettingsBuilder(original.mobSpawnSettings());
            }

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
        }
    }
}
