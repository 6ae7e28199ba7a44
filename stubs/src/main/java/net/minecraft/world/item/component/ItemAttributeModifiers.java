// Stand-in for Minecraft's ItemAttributeModifiers (host program, not rebuilt).
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    /**
     * Entries carry no equipment slot group, unlike Minecraft.
     */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier) {}
}
