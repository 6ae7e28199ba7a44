// Stand-in for Minecraft's NoneFeatureConfiguration (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    public static final Codec<NoneFeatureConfiguration> CODEC = new Codec<>() {
        // Fails on input that is not a map, where Minecraft's unit codec accepts any input.
        public <T> DataResult<NoneFeatureConfiguration> parse(DynamicOps<T> ops, T in) { return ops.getMap(in).map(m -> INSTANCE); }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, NoneFeatureConfiguration v) { return DataResult.success(ops.createMap(Map.of())); }
    };
}
