// Stand-in for Minecraft's CountPlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;

public record CountPlacement(IntProvider count) implements PlacementModifier {
    public static CountPlacement of(IntProvider count) { return new CountPlacement(count); }

    public static CountPlacement of(int count) { return of(ConstantInt.of(count)); }
}
