// Stand-in for REI's Slot widget (another mod, not served).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import me.shedaniel.math.Point;
import me.shedaniel.rei.api.common.entry.EntryStack;

public class Slot implements Widget {
    public final Point point;
    public final List<EntryStack<?>> entries = new ArrayList<>();
    public String role = "";

    public Slot(Point point) { this.point = point; }

    public Slot entries(Collection<? extends EntryStack<?>> stacks) { entries.addAll(stacks); return this; }

    public Slot markInput() { role = "input"; return this; }

    public Slot markOutput() { role = "output"; return this; }

    public String toString() { return "Slot " + role + " " + point + " " + entries; }
}
