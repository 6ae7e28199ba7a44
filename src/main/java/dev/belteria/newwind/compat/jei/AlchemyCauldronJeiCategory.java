/*
 * Lays out one alchemy cauldron recipe in JEI as a fixed 140 by 68 panel. setRecipe places the
 * recipe's input items left to right along the top row and pins the result slot at the top right.
 * draw then writes text below that row: first the water state, then one line per axis constraint.
 * Both methods take their content from AlchemyDisplay helpers, so this view shows the same data
 * the REI display builds. TYPE is the key the plugin uses to register recipes and catalysts for
 * this category.
 */
package dev.belteria.newwind.compat.jei;

import dev.belteria.newwind.alchemy.AlchemyDisplay;
import dev.belteria.newwind.alchemy.AlchemyRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AlchemyCauldronJeiCategory implements IRecipeCategory<AlchemyRecipe> {

    /**
     * Shared recipe type; NewWindJeiPlugin registers both the recipes and the cauldron catalysts
     * under this same object, so the three stay linked.
     */
    public static final RecipeType<AlchemyRecipe> TYPE =
            RecipeType.create("newwind", "alchemy_cauldron", AlchemyRecipe.class);

    private static final int WIDTH = 140;
    private static final int HEIGHT = 68;
    /**
     * Pixel size of one item slot, used both as the step between input slots and as the offset of
     * the output slot from the right edge.
     */
    private static final int SLOT = 18;

    private final IDrawable icon;

    public AlchemyCauldronJeiCategory(IGuiHelper helper) {
        this.icon = helper.createDrawableItemLike(Items.CAULDRON);
    }

    @Override
    public RecipeType<AlchemyRecipe> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        // The translation key is the same one the REI category uses, so both viewers show one
        // title.
        return Component.translatable("emi.category.newwind.alchemy_cauldron");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AlchemyRecipe recipe, IFocusGroup focuses) {
        // Inputs start at x=1 and move 18 px right each, giving 1, 19, 37 and so on; with the
        // output at 140-18=122, six inputs (the last at x=91, ending at 109) fit to its left, and
        // a seventh at x=109 would reach into the output slot.
        int x = 1;
        for (Item input : AlchemyDisplay.inputs(recipe)) {
            builder.addSlot(RecipeIngredientRole.INPUT, x, 1)
                    .addItemStack(new ItemStack(input));
            x += SLOT;
        }
        // The output sits 18 px in from the right edge no matter how many inputs there are.
        builder.addSlot(RecipeIngredientRole.OUTPUT, WIDTH - SLOT, 1)
                .addItemStack(AlchemyDisplay.resultStack(recipe));
    }

    @Override
    public void draw(AlchemyRecipe recipe, IRecipeSlotsView slots, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // Text begins 4 px under the slot row at y=22, and each line moves down 10 px, so axis
        // lines start at y=32.
        int y = SLOT + 4;

        AlchemyDisplay.Water water = AlchemyDisplay.water(recipe);
        // The water state picks both the translation key suffix and the text colour; shadow is
        // turned off.
        guiGraphics.drawString(font, Component.translatable("emi.newwind.alchemy.water." + water.suffix()),
                1, y, water.color(), false);
        y += 10;

        // With no constraints a single "none" line is drawn, so the section is never blank.
        if (recipe.constraints().isEmpty()) {
            guiGraphics.drawString(font, Component.translatable("emi.newwind.alchemy.axes.none"),
                    1, y, 0xFFFFFF, false);
        } else {
            for (AlchemyRecipe.AxisConstraint c : recipe.constraints()) {
                guiGraphics.drawString(font, AlchemyDisplay.axisLine(c), 1, y, 0xFFFFFF, false);
                y += 10;
            }
        }
    }

}
