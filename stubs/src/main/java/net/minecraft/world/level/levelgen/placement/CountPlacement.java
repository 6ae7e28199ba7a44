// Stand-in for Minecraft's CountPlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;

public record CountPlacement(IntProvider count) implements PlacementModifier {
    /**
     * Count is unbounded here; Minecraft's codec limits it to 0 to 256.
     */
    static final MapCodec<CountPlacement> CODEC = IntProvider.CODEC.fieldOf("count").xmap(CountPlacement::new, CountPlacement::count);

    public static CountPlacement of(IntProvider count) { return new CountPlacement(count); }

    public static CountPlacement of(int count) { return of(ConstantInt.of(count)); }

    @Override
    public String type() { return "minecraft:count"; }
}
