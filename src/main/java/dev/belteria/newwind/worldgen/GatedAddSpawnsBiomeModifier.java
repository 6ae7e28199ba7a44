package dev.belteria.newwind.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.belteria.newwind.config.NewWindConfig;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Config-gated wrapper around {@link net.neoforged.neoforge.common.world.BiomeModifiers.AddSpawnsBiomeModifier}.
 * Spawns are only added when modified friendly spawns are enabled; otherwise the modifier does
 * nothing. It is the counterpart of {@link GatedRemoveSpawnsBiomeModifier}.
 */
public record GatedAddSpawnsBiomeModifier(
        HolderSet<Biome> biomes,
        List<MobSpawnSettings.SpawnerData> spawners
) implements BiomeModifier {

    /**
     * "biomes" and "spawners" are the JSON keys of this modifier's data files, so renaming either
     * one breaks files that already exist.
     */
    public static final MapCodec<GatedAddSpawnsBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(GatedAddSpawnsBiomeModifier::biomes),
            MobSpawnSettings.SpawnerData.CODEC.listOf().fieldOf("spawners").forGetter(GatedAddSpawnsBiomeModifier::spawners)
    ).apply(inst, GatedAddSpawnsBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // The removal of the vanilla animals runs in the REMOVE phase. Adding after everything
        // else keeps that removal from taking the animals added here.
        if (phase != Phase.AFTER_EVERYTHING) return;
        // Modified spawns off → add nothing. The config is read each time modify runs, not when
        // the record is decoded.
        if (!NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.get()) return;
        // The wrapped modifier only acts in the ADD phase, so it is handed that phase here.
        new BiomeModifiers.AddSpawnsBiomeModifier(biomes, spawners).modify(biome, Phase.ADD, builder);
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }
}
