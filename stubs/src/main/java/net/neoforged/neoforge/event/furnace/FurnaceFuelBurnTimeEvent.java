// Stand-in for NeoForge's FurnaceFuelBurnTimeEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.furnace;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class FurnaceFuelBurnTimeEvent extends Event {
    private final ItemStack itemStack;
    private int burnTime;

    public FurnaceFuelBurnTimeEvent(ItemStack itemStack, int burnTime) {
        this.itemStack = itemStack;
        this.burnTime = burnTime;
    }

    public ItemStack getItemStack() { return itemStack; }

    public int getBurnTime() { return burnTime; }

    /**
     * Stores any value, negatives included. NeoForge's setter ignores negative values and cancels
     * the event.
     */
    public void setBurnTime(int burnTime) { this.burnTime = burnTime; }
}
