package dev.belteria.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "newwind");

    /**
     * The mod's own tab. Its contents are built from ModItemGroups only when the tab is filled,
     * after the items are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> NEWWIND_TAB = CREATIVE_MODE_TABS.register(
            "newwind_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.newwind"))
                    .icon(() -> new ItemStack(ModItems.SILVER_INGOT.get()))
                    .displayItems((parameters, output) -> output.acceptAll(ModItemGroups.modTabContents()))
                    .build());
}
