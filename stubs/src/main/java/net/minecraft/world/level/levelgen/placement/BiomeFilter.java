// Stand-in for Minecraft's BiomeFilter (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter implements PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() { return INSTANCE; }
}
