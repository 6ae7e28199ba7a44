// Stand-in for Minecraft's InSquarePlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public class InSquarePlacement implements PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();
    static final MapCodec<InSquarePlacement> CODEC = MapCodec.unit(INSTANCE);

    public static InSquarePlacement spread() { return INSTANCE; }

    @Override
    public String type() { return "minecraft:in_square"; }
}
