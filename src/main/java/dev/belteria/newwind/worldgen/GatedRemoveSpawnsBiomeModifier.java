package dev.belteria.newwind.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.belteria.newwind.config.NewWindConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Config-gated wrapper around {@link net.neoforged.neoforge.common.world.BiomeModifiers.RemoveSpawnsBiomeModifier}.
 * Spawns are only removed when modified friendly spawns are enabled and vanilla friendly
 * spawns are disabled; otherwise the modifier does nothing.
 */
public record GatedRemoveSpawnsBiomeModifier(
        HolderSet<Biome> biomes,
        HolderSet<EntityType<?>> entityTypes
) implements BiomeModifier {

    /**
     * "biomes" and "entity_types" are the JSON keys of this modifier's data files, so renaming
     * either one breaks files that already exist.
     */
    public static final MapCodec<GatedRemoveSpawnsBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(GatedRemoveSpawnsBiomeModifier::biomes),
            RegistryCodecs.homogeneousList(Registries.ENTITY_TYPE).fieldOf("entity_types").forGetter(GatedRemoveSpawnsBiomeModifier::entityTypes)
    ).apply(inst, GatedRemoveSpawnsBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Modified spawns off → keep vanilla spawns untouched.
        // Vanilla spawns on → keep them as well.
        if (!NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.get()) return;
        // The config is read each time modify runs, not when the record is decoded. Removal
        // happens only when the modified spawns are on and the vanilla spawns are off.
        if (NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.get()) return;
        // A new removal modifier is built for each call with the same biomes and entity types.
        // Which phase it acts in is left to the wrapped modifier.
        new BiomeModifiers.RemoveSpawnsBiomeModifier(biomes, entityTypes).modify(biome, phase, builder);
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }
}
