// Stand-in for Minecraft's Attribute (host program, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

/**
 * Concrete here, while Minecraft's Attribute is abstract.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }

    public String getDescriptionId() { return descriptionId; }
}
