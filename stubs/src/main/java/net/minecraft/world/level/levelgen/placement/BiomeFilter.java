// Stand-in for Minecraft's BiomeFilter (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

/**
 * Carries no placement logic, only its type.
 */
public class BiomeFilter implements PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(INSTANCE);

    public static BiomeFilter biome() { return INSTANCE; }

    @Override
    public String type() { return "minecraft:biome"; }
}
