// Stand-in for Minecraft's Biome (host program, not rebuilt).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public final class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.BIOME);
    private final float baseTemperature;
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(float baseTemperature, MobSpawnSettings mobSettings) {
        this.baseTemperature = baseTemperature;
        // Starts with no placed features in any generation step.
        modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(new BiomeGenerationSettings(Map.of()), mobSettings));
    }

    public float getBaseTemperature() { return baseTemperature; }

    public ModifiableBiomeInfo modifiableBiomeInfo() { return modifiableBiomeInfo; }

    public MobSpawnSettings getMobSettings() { return modifiableBiomeInfo.get().mobSpawnSettings(); }

    public BiomeGenerationSettings getGenerationSettings() { return modifiableBiomeInfo.get().generationSettings(); }

    /**
     * Lacks Minecraft's SNOW value.
     */
    public enum Precipitation {
        NONE,
        RAIN
    }
}
