// Stand-in for Minecraft's IntProvider (host program, not rebuilt).
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    /**
     * Unlike the game, bare integers are not read as constants.
     */
    public static final Codec<IntProvider> CODEC = Codec.STRING.dispatch("type", IntProvider::type, t -> switch (t) {
        case "minecraft:constant" -> ConstantInt.CODEC;
        case "minecraft:uniform" -> UniformInt.CODEC;
        default -> null;
    });

    public abstract int sample(RandomSource random);

    abstract String type();
}
