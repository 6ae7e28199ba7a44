// Stand-in for Minecraft's HeightRangePlacement (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public record HeightRangePlacement(VerticalAnchor minInclusive, VerticalAnchor maxInclusive, boolean triangle) implements PlacementModifier {
    /**
     * Only absolute-anchored uniform and trapezoid heights are read; Minecraft's height providers
     * cover more types, and its trapezoid also carries a plateau, which is dropped here.
     */
    static final MapCodec<HeightRangePlacement> CODEC = RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group(
            VerticalAnchor.CODEC.fieldOf("min_inclusive").forGetter(HeightRangePlacement::minInclusive),
            VerticalAnchor.CODEC.fieldOf("max_inclusive").forGetter(HeightRangePlacement::maxInclusive),
            Codec.STRING.comapFlatMap(t -> t.equals("minecraft:trapezoid") || t.equals("minecraft:uniform") ? DataResult.success(t.equals("minecraft:trapezoid"))
                    : DataResult.error(() -> "Unknown height type: " + t), (Boolean b) -> b ? "minecraft:trapezoid" : "minecraft:uniform")
                    .fieldOf("type").forGetter(HeightRangePlacement::triangle)).apply(i, HeightRangePlacement::new)).fieldOf("height");

    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(min, max, false); }

    public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(min, max, true); }

    @Override
    public String type() { return "minecraft:height_range"; }
}
