// Stand-in for Minecraft's Feature (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = vanilla("ore");
    public static final Feature<RandomPatchConfiguration> RANDOM_PATCH = vanilla("random_patch");
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = vanilla("simple_block");
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    // Vanilla's own features: their configs have no codec here and terrain generation is not stood in.
    private static <C extends FeatureConfiguration> Feature<C> vanilla(String id) {
        return Registry.register(BuiltInRegistries.FEATURE, id, new Feature<C>(null) {
            @Override
            public boolean place(FeaturePlaceContext<C> context) { throw new UnsupportedOperationException("No terrain generation: " + id); }
        });
    }
}
