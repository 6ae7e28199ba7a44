// Stand-in for Minecraft's Feature (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = vanilla("ore", OreConfiguration.CODEC);
    public static final Feature<RandomPatchConfiguration> RANDOM_PATCH = vanilla("random_patch", RandomPatchConfiguration.CODEC);
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = vanilla("simple_block", SimpleBlockConfiguration.CODEC);
    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    public Feature(Codec<FC> configCodec) {
        this.configuredCodec = configCodec.fieldOf("config").xmap(c -> new ConfiguredFeature<>(this, c), ConfiguredFeature::config);
    }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() { return configuredCodec; }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    private static <C extends FeatureConfiguration> Feature<C> vanilla(String id, Codec<C> codec) {
        return Registry.register(BuiltInRegistries.FEATURE, id, new Feature<C>(codec) {
            // Stub features never place anything, since any call throws, whereas Minecraft's ore,
            // random patch and simple block features place blocks.
            @Override
            public boolean place(FeaturePlaceContext<C> context) { throw new UnsupportedOperationException("No terrain generation: " + id); }
        });
    }
}
