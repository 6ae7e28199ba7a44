// Stand-in for Minecraft's GeodeLayerSettings (host program, not rebuilt).
package net.minecraft.world.level.levelgen;

public class GeodeLayerSettings {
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
