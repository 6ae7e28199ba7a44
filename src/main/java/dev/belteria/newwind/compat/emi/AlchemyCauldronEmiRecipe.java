package dev.belteria.newwind.compat.emi;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.belteria.newwind.alchemy.AlchemyDisplay;
import dev.belteria.newwind.alchemy.AlchemyRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * One EMI display for an {@link AlchemyRecipe}: the ingredient slot(s) on the left, a filling
 * arrow, the resulting potion on the right, and the brew conditions (water temp and the
 * dimension axes) as text underneath.
 */
public class AlchemyCauldronEmiRecipe extends BasicEmiRecipe {
    private static final int WIDTH = 140;
    private static final int HEIGHT = 68;
    private static final int SLOT_SIZE = 18;
    /**
     * 140 - 18 = 122, which keeps the output slot flush with the right edge.
     */
    private static final int OUTPUT_X = WIDTH - SLOT_SIZE;
    private static final int ARROW_W = 24;
    /**
     * This is the prefix only, and the water state's suffix is appended to it.
     */
    static final String EMI_WATER_KEY = "emi.newwind.alchemy.water.";

    private final AlchemyRecipe recipe;

    public AlchemyCauldronEmiRecipe(AlchemyRecipe recipe, EmiRecipeCategory category) {
        super(category, buildId(recipe), WIDTH, HEIGHT);
        this.recipe = recipe;
        var in = new ArrayList<EmiIngredient>();
        for (var item : AlchemyDisplay.inputs(recipe)) in.add(EmiStack.of(item));
        this.inputs = in;
        this.outputs = List.of(EmiStack.of(AlchemyDisplay.resultStack(recipe)));
        this.catalysts = List.of(EmiStack.of(Items.CAULDRON));
    }

    private static ResourceLocation buildId(AlchemyRecipe recipe) {
        ResourceLocation potionId = BuiltInRegistries.POTION.getKey(recipe.result().value());
        // Namespace and path are joined with "_" because ':' is not allowed in a path. For
        // example, minecraft:swiftness becomes /alchemy_cauldron/minecraft_swiftness/ and a hash of
        // the recipe's key, which tells apart recipes with the same result potion, or with an
        // unregistered one.
        String path = potionId != null
                ? potionId.getNamespace() + "_" + potionId.getPath()
                : "unknown";
        return ResourceLocation.fromNamespaceAndPath(
                "newwind", "/alchemy_cauldron/" + path + "/" + Integer.toHexString(recipe.key().toString().hashCode()));
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        // Slots run left to right, 18 px apart, with the mandatory item first and then each cost.
        int slotX = 0;
        if (recipe.mandatoryItem().isPresent()) {
            widgets.addSlot(EmiStack.of(recipe.mandatoryItem().get()), slotX, 0)
                    .appendTooltip(Component.translatable("emi.newwind.alchemy.mandatory")
                            .withStyle(ChatFormatting.YELLOW));
            slotX += SLOT_SIZE;
        }
        for (var cost : recipe.additionalItems()) {
            widgets.addSlot(EmiStack.of(cost), slotX, 0)
                    .appendTooltip(Component.translatable("emi.newwind.alchemy.cost")
                            .withStyle(ChatFormatting.GRAY));
            slotX += SLOT_SIZE;
        }

        // Sits just left of the output slot unless the ingredient slots push it further right.
        int arrowX = Math.max(OUTPUT_X - ARROW_W - 2, slotX + 2);
        widgets.addFillingArrow(arrowX, 1, 20 * 20);
        // recipeContext ties this slot to the recipe so EMI's recipe actions apply to the output.
        widgets.addSlot(outputs.get(0), OUTPUT_X, 0).recipeContext(this);

        // Text starts below the 18 px slot row, with each line 10 px lower. With HEIGHT 68, axis
        // lines fall at 32, 42, 52 and 62.
        int textY = 22;
        widgets.addText(boilingLabel(), 0, textY, 0xFFFFFF, false);
        textY += 10;
        if (recipe.constraints().isEmpty()) {
            widgets.addText(Component.translatable("emi.newwind.alchemy.axes.none"),
                    0, textY, 0xFFFFFF, false);
        } else {
            for (var c : recipe.constraints()) {
                widgets.addText(AlchemyDisplay.axisLine(c), 0, textY, 0xFFFFFF, false);
                textY += 10;
            }
        }
    }

    private Component boilingLabel() {
        var water = AlchemyDisplay.water(recipe);
        // This switch expression has no default, so adding a new water constant without a case
        // here fails to compile.
        var style = switch (water) {
            case BOILING -> ChatFormatting.RED;
            case COLD -> ChatFormatting.AQUA;
            case ANY -> ChatFormatting.GRAY;
        };
        return Component.translatable(EMI_WATER_KEY + water.suffix()).withStyle(style);
    }
}
