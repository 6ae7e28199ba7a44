// Stand-in for REI's Widgets factory (another mod, not served).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.network.chat.Component;

public final class Widgets {
    public record Panel(Rectangle bounds) implements Widget {}

    public record Arrow(Point point) implements Widget {}

    public static Panel createRecipeBase(Rectangle bounds) { return new Panel(bounds); }

    public static Slot createSlot(Point point) { return new Slot(point); }

    public static Arrow createArrow(Point point) { return new Arrow(point); }

    public static Label createLabel(Point point, Component text) { return new Label(point, text); }
}
