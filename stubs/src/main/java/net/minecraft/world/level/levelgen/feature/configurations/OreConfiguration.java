// Stand-in for Minecraft's OreConfiguration (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public record OreConfiguration(List<TargetBlockState> targetStates, int size, float discardChanceOnAirExposure) implements FeatureConfiguration {
    /**
     * Size and discard chance are unbounded here; Minecraft's codec limits size to 0 to 64 and the
     * chance to 0 to 1.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            TargetBlockState.CODEC.listOf().fieldOf("targets").forGetter(OreConfiguration::targetStates),
            Codec.INT.fieldOf("size").forGetter(OreConfiguration::size),
            Codec.FLOAT.fieldOf("discard_chance_on_air_exposure").forGetter(OreConfiguration::discardChanceOnAirExposure)).apply(i, OreConfiguration::new));

    public OreConfiguration(List<TargetBlockState> targetStates, int size) { this(targetStates, size, 0.0F); }

    public static TargetBlockState target(RuleTest target, BlockState state) { return new TargetBlockState(target, state); }

    public record TargetBlockState(RuleTest target, BlockState state) {
        static final Codec<TargetBlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
                RuleTest.CODEC.fieldOf("target").forGetter(TargetBlockState::target),
                BlockState.CODEC.fieldOf("state").forGetter(TargetBlockState::state)).apply(i, TargetBlockState::new));
    }
}
