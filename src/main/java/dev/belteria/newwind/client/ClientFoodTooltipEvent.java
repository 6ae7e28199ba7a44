/*
 * Adds a yellow "salted" line to the tooltip of any item stack that carries the salted data
 * component.
 */
package dev.belteria.newwind.client;

import dev.belteria.newwind.registry.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public class ClientFoodTooltipEvent {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Only the component's presence is checked, not its value; stacks without it get no extra
        // line.
        if (stack.has(ModDataComponents.IS_SALTED.get())) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.salted")
                    .withStyle(ChatFormatting.YELLOW));
        }
    }
}
