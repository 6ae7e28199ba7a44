// Stand-in for REI's CategoryIdentifier (another mod, not served).
package me.shedaniel.rei.api.common.category;

import me.shedaniel.rei.api.common.display.Display;
import net.minecraft.resources.ResourceLocation;

public record CategoryIdentifier<T extends Display>(ResourceLocation getIdentifier) {
    public static <T extends Display> CategoryIdentifier<T> of(String namespace, String path) {
        return new CategoryIdentifier<>(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    public String toString() { return getIdentifier.toString(); }
}
