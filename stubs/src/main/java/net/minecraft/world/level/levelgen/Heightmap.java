// Stand-in for Minecraft's Heightmap (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

public class Heightmap {
    public enum Types implements StringRepresentable {
        /**
         * Only two of Minecraft's heightmap types exist here.
         */
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        public static final Codec<Types> CODEC = StringRepresentable.fromEnum(Types::values);

        @Override
        public String getSerializedName() { return name(); }
    }
}
