// Stand-in for Minecraft's HeightmapPlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.Heightmap;

public record HeightmapPlacement(Heightmap.Types heightmap) implements PlacementModifier {
    static final MapCodec<HeightmapPlacement> CODEC = Heightmap.Types.CODEC.fieldOf("heightmap").xmap(HeightmapPlacement::new, HeightmapPlacement::heightmap);

    public static HeightmapPlacement onHeightmap(Heightmap.Types heightmap) { return new HeightmapPlacement(heightmap); }

    @Override
    public String type() { return "minecraft:heightmap"; }
}
