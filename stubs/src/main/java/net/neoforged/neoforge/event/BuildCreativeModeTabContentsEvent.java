// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (host program, not rebuilt).
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab.Output output;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.Output output) {
        this.tab = tab;
        this.tabKey = tabKey;
        this.output = output;
    }

    public CreativeModeTab getTab() { return tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    /**
     * Forwards to the wrapped output with no check. NeoForge's event rejects a stack whose count
     * is not one.
     */
    @Override
    public void accept(ItemStack stack) { output.accept(stack); }
}
