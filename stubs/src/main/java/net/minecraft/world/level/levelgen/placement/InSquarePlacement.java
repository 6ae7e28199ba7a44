// Stand-in for Minecraft's InSquarePlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement implements PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement spread() { return INSTANCE; }
}
