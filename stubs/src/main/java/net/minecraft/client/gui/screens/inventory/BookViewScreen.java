// Stand-in for Minecraft's BookViewScreen: a read-only book of pages (host program, not rebuilt).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    private final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() { return bookAccess; }

    public record BookAccess(List<Component> pages) {
        public int getPageCount() { return pages.size(); }

        public Component getPage(int index) { return pages.get(index); }
    }
}
