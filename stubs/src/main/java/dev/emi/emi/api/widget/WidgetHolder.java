// Stand-in for EMI's WidgetHolder (another mod, not served).
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.network.chat.Component;

public interface WidgetHolder {
    SlotWidget addSlot(EmiIngredient stack, int x, int y);

    void addFillingArrow(int x, int y, int time);

    void addText(Component text, int x, int y, int color, boolean shadow);
}
