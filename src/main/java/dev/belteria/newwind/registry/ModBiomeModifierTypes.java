package dev.belteria.newwind.registry;

import com.mojang.serialization.MapCodec;

import dev.belteria.newwind.worldgen.GatedAddSpawnsBiomeModifier;
import dev.belteria.newwind.worldgen.GatedRemoveSpawnsBiomeModifier;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifierTypes {

    /**
     * Codecs here are looked up by id, so a biome modifier JSON's "type" must be "newwind:" plus
     * one of the names below.
     */
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "newwind");

    /**
     * Each supplier hands back the modifier's static CODEC, the same instance its codec() returns,
     * so a modifier is written under the id it is read from.
     */
    public static final Supplier<MapCodec<GatedRemoveSpawnsBiomeModifier>> GATED_REMOVE_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register("gated_remove_spawns",
                    () -> GatedRemoveSpawnsBiomeModifier.CODEC);

    public static final Supplier<MapCodec<GatedAddSpawnsBiomeModifier>> GATED_ADD_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register("gated_add_spawns",
                    () -> GatedAddSpawnsBiomeModifier.CODEC);
}
