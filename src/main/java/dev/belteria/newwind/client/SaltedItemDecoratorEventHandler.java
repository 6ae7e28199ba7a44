package dev.belteria.newwind.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.belteria.newwind.registry.ModDataComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

/**
 * Marks salted food in slots with a small yellow star in the top-right corner; the tooltip line of
 * {@link ClientFoodTooltipEvent} is its twin.
 */
public final class SaltedItemDecoratorEventHandler {

    /** The tooltip line's yellow (ChatFormatting.YELLOW), fully opaque. */
    private static final int COLOR = 0xFFFFFF55;

    private SaltedItemDecoratorEventHandler() {}

    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        IItemDecorator decorator = (guiGraphics, font, stack, x, y) -> {
            // As in the tooltip, the component's presence alone marks the stack.
            if (!stack.has(ModDataComponents.IS_SALTED.get())) return false;
            PoseStack pose = guiGraphics.pose();
            pose.pushPose();
            // Top-right corner, clear of the alchemy hint glyph (top left) and the count (bottom
            // right); a z of 200 draws it in front of the item.
            pose.translate(x + 11.f, y - 1.f, 200.f);
            guiGraphics.drawString(font, "*", 0, 0, COLOR, true);
            pose.popPose();
            return false;
        };
        // Salting takes any food, so every item gets the decorator; it draws only on salted stacks.
        for (Item item : BuiltInRegistries.ITEM) {
            event.register(item, decorator);
        }
    }
}
