// Stand-in for Minecraft's DoubleBlockHalf (host program, not rebuilt).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    @Override
    public String getSerializedName() { return this == UPPER ? "upper" : "lower"; }
}
