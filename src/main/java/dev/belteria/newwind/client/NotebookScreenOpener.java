package dev.belteria.newwind.client;

import dev.belteria.newwind.alchemy.NotebookLogic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.world.item.ItemStack;

/**
 * Client side of the Alchemist's Notebook: shows its contents as a read-only book. Kept apart from
 * the item so that servers never load the screen classes.
 */
public final class NotebookScreenOpener {
    private NotebookScreenOpener() {}

    public static void open(ItemStack stack) {
        // The pages are built for the book view's text area, 114px wide and 14 lines tall.
        Minecraft.getInstance().setScreen(new BookViewScreen(
                new BookViewScreen.BookAccess(NotebookPageBuilder.build(NotebookLogic.getContents(stack)))));
    }
}
