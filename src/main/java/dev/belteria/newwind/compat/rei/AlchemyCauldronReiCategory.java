/*
 * Builds the REI widget layout for one alchemy cauldron display. The layout has a recipe
 * background, a row of input slots from the top-left, an arrow and the output slot near the right
 * edge, and below them a water-state label and one label per axis constraint. All content comes
 * precomputed from AlchemyCauldronReiDisplay; this class only places it inside the bounds REI
 * passes in, at a fixed 150 by 80 size.
 */
package dev.belteria.newwind.compat.rei;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;

public class AlchemyCauldronReiCategory implements DisplayCategory<AlchemyCauldronReiDisplay> {

    @Override
    public CategoryIdentifier<? extends AlchemyCauldronReiDisplay> getCategoryIdentifier() {
        return AlchemyCauldronReiDisplay.ID;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("emi.category.newwind.alchemy_cauldron");
    }

    @Override
    public Renderer getIcon() {
        return EntryStacks.of(Items.CAULDRON);
    }

    @Override
    public int getDisplayHeight() {
        // One fixed height for every display, however many axis lines it has.
        return 80;
    }

    @Override
    public int getDisplayWidth(AlchemyCauldronReiDisplay display) {
        return 150;
    }

    @Override
    public List<Widget> setupDisplay(AlchemyCauldronReiDisplay display, Rectangle bounds) {
        List<Widget> widgets = new ArrayList<>();
        // The background widget goes first, so the slots and labels added after it draw on top.
        widgets.add(Widgets.createRecipeBase(bounds));

        // Every position is relative to bounds, so the panel draws correctly wherever REI puts it;
        // the 6 px margin keeps slots off the background edge.
        int sx = bounds.x + 6;
        int sy = bounds.y + 6;
        final int slot = 18;

        List<EntryIngredient> inputs = display.getInputEntries();
        // Input i sits at bounds.x+6+18i, one slot per EntryIngredient in display order.
        for (int i = 0; i < inputs.size(); i++) {
            widgets.add(Widgets.createSlot(new Point(sx + i * slot, sy))
                    .entries(inputs.get(i))
                    .markInput());
        }

        // The output slot is 22 px from the right edge, at bounds.x+128 for a width of 150, and
        // the arrow sits 28 px left of it at bounds.x+100. Five inputs (the last ending at x+96)
        // stay clear of the arrow.
        int outX = bounds.x + bounds.width - 22;
        widgets.add(Widgets.createArrow(new Point(outX - 28, sy)));
        widgets.add(Widgets.createSlot(new Point(outX, sy))
                .entries(display.getOutputEntries().get(0))
                .markOutput());

        // Labels start 6 px below the slot row, and each label line adds 11 px.
        int ty = sy + slot + 6;
        widgets.add(Widgets.createLabel(new Point(sx, ty), display.boilingLabel())
                .leftAligned().noShadow()
                .color(display.boilingColor()));
        ty += 11;

        List<Component> axes = display.axisLines();
        // With no axis lines a single "none" label is shown, as in the JEI view.
        if (axes.isEmpty()) {
            widgets.add(Widgets.createLabel(new Point(sx, ty),
                            Component.translatable("emi.newwind.alchemy.axes.none"))
                    .leftAligned().noShadow()
                    .color(0xFFFFFF));
        } else {
            for (Component line : axes) {
                widgets.add(Widgets.createLabel(new Point(sx, ty), line)
                        .leftAligned().noShadow()
                        .color(0xFFFFFF));
                ty += 11;
            }
        }
        return widgets;
    }

}
