// Stand-in for Minecraft's IntProvider (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int sample(RandomSource random);
}
