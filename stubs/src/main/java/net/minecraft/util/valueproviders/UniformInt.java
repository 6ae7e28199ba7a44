// Stand-in for Minecraft's UniformInt (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    /**
     * The game's codec rejects max_inclusive below min_inclusive; this one accepts any pair.
     */
    static final MapCodec<UniformInt> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(u -> u.min),
            Codec.INT.fieldOf("max_inclusive").forGetter(u -> u.max)).apply(i, UniformInt::of));
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }

    @Override
    public int sample(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }

    @Override
    String type() { return "minecraft:uniform"; }
}
