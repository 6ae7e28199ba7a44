// Stand-in for REI's Label widget (another mod, not served).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import net.minecraft.network.chat.Component;

public class Label implements Widget {
    public final Point point;
    public final Component text;
    public boolean leftAligned, shadow = true;
    public int color;

    public Label(Point point, Component text) {
        this.point = point;
        this.text = text;
    }

    public Label leftAligned() { leftAligned = true; return this; }

    public Label noShadow() { shadow = false; return this; }

    public Label color(int color) { this.color = color; return this; }

    public String toString() { return "Label " + point + " #" + Integer.toHexString(color) + " " + text.getString(); }
}
