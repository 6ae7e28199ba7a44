// Stand-in for Minecraft's GeodeLayerSettings (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class GeodeLayerSettings {
    /**
     * Every layer value is required and unbounded here, unlike Minecraft's codec, which
     * range-checks them and falls back to defaults.
     */
    public static final Codec<GeodeLayerSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.DOUBLE.fieldOf("filling").forGetter(s -> s.filling),
            Codec.DOUBLE.fieldOf("inner_layer").forGetter(s -> s.innerLayer),
            Codec.DOUBLE.fieldOf("middle_layer").forGetter(s -> s.middleLayer),
            Codec.DOUBLE.fieldOf("outer_layer").forGetter(s -> s.outerLayer)).apply(i, GeodeLayerSettings::new));
    public final double filling;
    public final double innerLayer;
    public final double middleLayer;
    public final double outerLayer;

    public GeodeLayerSettings(double filling, double innerLayer, double middleLayer, double outerLayer) {
        this.filling = filling;
        this.innerLayer = innerLayer;
        this.middleLayer = middleLayer;
        this.outerLayer = outerLayer;
    }
}
