// Stand-in for REI's EntryStack (another mod, not served).
package me.shedaniel.rei.api.common.entry;

import me.shedaniel.rei.api.client.gui.Renderer;
import net.minecraft.world.item.ItemStack;

public record EntryStack<T>(T getValue) implements Renderer {
    public String toString() { return getValue instanceof ItemStack s ? s.getHoverName().getString() : String.valueOf(getValue); }
}
