/*
 * Adds one stack of count one to the creative tab being built for each item that
 * ModItemGroups.vanillaTab returns for that tab's key.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModItemGroups;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

// Добавление предметов в vanilla-вкладки
public class ModCreativeTabsEventHandler {

    @SubscribeEvent
    public static void buildTabContents(BuildCreativeModeTabContentsEvent event) {
        for (var item : ModItemGroups.vanillaTab(event.getTabKey())) {
            // item.get() resolves the entry only at tab-build time.
            event.accept(new ItemStack(item.get()));
        }
    }
}
