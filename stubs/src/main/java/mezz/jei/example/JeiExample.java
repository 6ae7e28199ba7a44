// Example of JEI's part (JEI is not served): loads the @JeiPlugin classes, registers through them and prints what they registered.
package mezz.jei.example;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

public class JeiExample implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();

    /**
     * Icon only holds the item and draws nothing; JEI's item drawable renders the item.
     */
    public record Icon(ItemLike item) implements IDrawable {}

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }

        public String toString() { return role + " " + x + "," + y + " " + stacks.stream().map(s -> s.getHoverName().getString()).toList(); }
    }

    public record Layout(List<Slot> slots, List<String> lines) {}

    public static void main(String[] args) throws Exception {
        StandInLauncher.boot(Dist.CLIENT, Files.createTempDirectory("jei"));
        JeiExample jei = load();
        for (IRecipeCategory<?> c : jei.categories) {
            System.out.println(c.getRecipeType().uid() + " \"" + c.getTitle().getString() + "\" " + c.getWidth() + "x" + c.getHeight()
                    + " icon " + c.getIcon() + " catalysts " + jei.catalysts.get(c.getRecipeType()).stream().map(ItemLike::asItem).toList());
            for (Object r : jei.recipes.get(c.getRecipeType())) System.out.println("  " + layout(c, r));
        }
    }

    public static JeiExample load() throws Exception {
        JeiExample jei = new JeiExample();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : StandInLauncher.scanClasses(StandInLauncher.modRoot))
            if (c.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) c.getConstructor().newInstance());
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        return jei;
    }

    @SuppressWarnings("unchecked")
    public static <T> Layout layout(IRecipeCategory<T> category, Object recipe) {
        List<Slot> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> { Slot s = new Slot(role, x, y, new ArrayList<>()); slots.add(s); return s; }, (T) recipe, new IFocusGroup() {});
        GuiGraphics g = new GuiGraphics();
        // This passes null for the slot view, where JEI passes the recipe's slots view.
        category.draw((T) recipe, null, g, 0, 0);
        return new Layout(slots, g.drawn.stream().map(d -> d[1] + "," + d[2] + " #" + Integer.toHexString((int) d[3]) + " " + d[0]).toList());
    }

    public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(List.of(added)); }

    public IJeiHelpers getJeiHelpers() { return this; }

    public IGuiHelper getGuiHelper() { return this; }

    public IDrawable createDrawableItemLike(ItemLike item) { return new Icon(item); }

    public <T> void addRecipes(RecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type, k -> new ArrayList<>()).addAll(added); }

    public void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst);
    }
}
