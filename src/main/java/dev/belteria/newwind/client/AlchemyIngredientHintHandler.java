package dev.belteria.newwind.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.belteria.newwind.alchemy.AlchemyAxis;
import dev.belteria.newwind.alchemy.AlchemyIngredient;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.item.NotebookContents;
import dev.belteria.newwind.registry.ModItems;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-side hints for alchemy ingredients, based on the player's
 * alchemist's notebook:
 *
 * <ul>
 *   <li>Corner {@code ?} overlay on alchemy ingredients not yet known to the
 *       active notebook, {@code !} on known ones.</li>
 *   <li>Corner {@code ?} overlay when a notebook and alchemy notes are paired
 *       on the cursor and in a slot, and the notebook can still learn more.</li>
 *   <li>Ingredient tooltips (unknown marker or axis values), only while a
 *       notebook is active.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class AlchemyIngredientHintHandler {

    private static final int COLOR = 0xFFFFFFFF;

    private AlchemyIngredientHintHandler() {}

    // ---- Overlay ----

    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        // Called for every slot render of every item; returns false in every branch.
        IItemDecorator decorator = (guiGraphics, font, stack, x, y) -> {
            ItemStack cursor = carried();
            ItemStack book;
            // A pairing counts either way round (notebook held over notes, or notes held over a
            // notebook); book is whichever stack is the notebook.
            if (cursor.is(ModItems.ALCHEMISTS_NOTEBOOK.get()) && stack.is(ModItems.ALCHEMY_NOTES.get())) {
                book = cursor;
            } else if (cursor.is(ModItems.ALCHEMY_NOTES.get()) && stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) {
                book = stack;
            } else {
                book = ItemStack.EMPTY;
            }
            if (!book.isEmpty()) {
                // Notebook/notes pairing: hint when the notebook can still learn more.
                NotebookContents carriedContents = NotebookLogic.getContents(book);
                if (NotebookLogic.canLearnMore(carriedContents)) {
                    drawHint(guiGraphics, font, x, y, "?");
                }
                // A pairing replaces the ingredient hint, so that slot never gets the ingredient
                // glyph.
                return false;
            }
            NotebookContents notebook = activeNotebook();
            if (notebook == null) return false;
            // Only items in the ingredient table get a glyph.
            if (!AlchemyRecipeManager.INSTANCE.ingredients().containsKey(stack.getItem())) return false;
            // Known ingredients are matched by item registry id.
            boolean known = notebook.knownIngredients().contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
            drawHint(guiGraphics, font, x, y, known ? "!" : "?");
            return false;
        };
        // Registered on every item; the decorator itself decides what to draw.
        for (Item item : BuiltInRegistries.ITEM) {
            event.register(item, decorator);
        }
    }

    /** Carried stack of the open container screen, or empty when no container is open. */
    private static ItemStack carried() {
        Minecraft mc = Minecraft.getInstance();
        // Outside a container screen the cursor counts as empty even if getCarried() is not.
        return mc.player != null && mc.screen instanceof AbstractContainerScreen<?>
                ? mc.player.containerMenu.getCarried() : ItemStack.EMPTY;
    }

    /** A gently bobbing corner glyph at the slot, drawn with a drop-shadow. */
    private static void drawHint(GuiGraphics gfx, Font font, int x, int y, String glyph) {
        // Bobs ±1 pixel; one full cycle is 2π × 200 ≈ 1257 ms.
        float bob = Mth.cos((Util.getMillis() / 200.f)) * 1.f;
        PoseStack pose = gfx.pose();
        pose.pushPose();
        // A z of 200 draws the glyph in front of the item in the slot.
        pose.translate(x + 1.f, y - 1.f + bob, 200.f);
        gfx.drawString(font, glyph, 0, 0, COLOR, true);
        pose.popPose();
    }

    // ---- Tooltip append ----

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // No notebook, no extra tooltip lines.
        NotebookContents notebook = activeNotebook();
        if (notebook == null) return;
        AlchemyIngredient def = AlchemyRecipeManager.INSTANCE.ingredients().get(event.getItemStack().getItem());
        if (def == null) return;
        // Unknown ingredients show only the marker, never their axis values.
        if (!notebook.knownIngredients().contains(BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()))) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.alchemy_ingredient.unknown")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }
        if (def.axes().isEmpty()) {
            // Known ingredient without any axis values.
            event.getToolTip().add(Component.translatable("emi.newwind.alchemy.ingredient.no_axes")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }
        for (Map.Entry<AlchemyAxis, Integer> axis : def.axes().entrySet()) {
            // Zero shows as "+0".
            String sign = axis.getValue() >= 0 ? "+" : "";
            String path = axis.getKey().path();
            // Capitalises the axis path; an empty path would throw at charAt(0).
            event.getToolTip().add(Component.literal(
                            Character.toUpperCase(path.charAt(0)) + path.substring(1) + " " + sign + axis.getValue())
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * The notebook the player is "actively reading" — the stack carried in an
     * open container screen if it's a notebook, otherwise the offhand stack.
     * Returns {@code null} when neither is a notebook.
     */
    private static NotebookContents activeNotebook() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return null;
        // A notebook held on the cursor takes priority over the offhand one.
        if (mc.screen instanceof AbstractContainerScreen<?>) {
            ItemStack carried = player.containerMenu.getCarried();
            if (carried.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) {
                return NotebookLogic.getContents(carried);
            }
        }
        ItemStack offhand = player.getOffhandItem();
        if (offhand.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            return NotebookLogic.getContents(offhand);
        }
        return null;
    }
}
