// Stand-in for Minecraft's ConstantInt (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.util.RandomSource;

public class ConstantInt extends IntProvider {
    static final MapCodec<ConstantInt> CODEC = Codec.INT.fieldOf("value").xmap(ConstantInt::of, c -> c.value);
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    /**
     * Always a new object; Minecraft reuses a ZERO instance for 0.
     */
    public static ConstantInt of(int value) { return new ConstantInt(value); }

    @Override
    public int sample(RandomSource random) { return value; }

    @Override
    String type() { return "minecraft:constant"; }
}
