// Stand-in for Minecraft's GenerationStep (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public class GenerationStep {
    public enum Decoration implements StringRepresentable {
        /**
         * Only three of Minecraft's decoration steps; the names of the others do not decode.
         */
        LAKES, UNDERGROUND_ORES, VEGETAL_DECORATION;

        public static final Codec<Decoration> CODEC = StringRepresentable.fromEnum(Decoration::values);

        @Override
        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }
}
