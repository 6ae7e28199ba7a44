// Stand-in for Minecraft's UniformInt (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }

    @Override
    public int sample(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }
}
