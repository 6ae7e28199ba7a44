// Stand-in for Minecraft's ConstantInt (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt of(int value) { return new ConstantInt(value); }

    @Override
    public int sample(RandomSource random) { return value; }
}
