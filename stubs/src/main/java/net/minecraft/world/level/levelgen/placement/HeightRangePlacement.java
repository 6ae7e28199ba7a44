// Stand-in for Minecraft's HeightRangePlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;

public record HeightRangePlacement(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, boolean triangle) implements PlacementModifier {
    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(min, max, false); }

    public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(min, max, true); }
}
