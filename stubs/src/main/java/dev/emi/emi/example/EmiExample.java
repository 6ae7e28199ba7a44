// Example of EMI's part (EMI is not served): loads the @EmiEntrypoint classes, registers through them and prints what they registered.
package dev.emi.emi.example;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

public class EmiExample implements EmiRegistry {
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    public static class Widgets implements WidgetHolder {
        public final List<SlotWidget> slots = new ArrayList<>();
        public final List<String> lines = new ArrayList<>();

        public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
            SlotWidget slot = new SlotWidget(stack, x, y);
            slots.add(slot);
            return slot;
        }

        public void addFillingArrow(int x, int y, int time) { lines.add("arrow " + x + "," + y + " " + time + " ticks"); }

        public void addText(Component text, int x, int y, int color, boolean shadow) {
            lines.add(x + "," + y + " #" + Integer.toHexString(color) + " " + text.getString());
        }
    }

    public static void main(String[] args) throws Exception {
        StandInLauncher.boot(Dist.CLIENT, Files.createTempDirectory("emi"));
        EmiExample emi = load();
        emi.workstations.forEach((c, w) -> System.out.println(c.id + " \"" + c.getName().getString() + "\" icon " + c.icon + " workstations " + w));
        for (EmiRecipe r : emi.recipes) {
            System.out.println(r.getId() + " " + r.getInputs().stream().map(EmiIngredient::getEmiStacks).toList() + " -> " + r.getOutputs());
            if (r instanceof BasicEmiRecipe b) {
                Widgets w = widgets(b);
                System.out.println("  " + b.category.id + " " + b.width + "x" + b.height + " catalysts " + b.getCatalysts() + " " + w.slots + " " + w.lines);
            }
        }
    }

    public static EmiExample load() throws Exception {
        EmiExample emi = new EmiExample();
        for (Class<?> c : StandInLauncher.scanClasses(StandInLauncher.modRoot))
            if (c.isAnnotationPresent(EmiEntrypoint.class)) ((EmiPlugin) c.getConstructor().newInstance()).register(emi);
        return emi;
    }

    public static Widgets widgets(BasicEmiRecipe recipe) {
        Widgets w = new Widgets();
        recipe.addWidgets(w);
        return w;
    }

    public void addCategory(EmiRecipeCategory category) { workstations.put(category, new ArrayList<>()); }

    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) { workstations.get(category).add(workstation); }

    public void addRecipe(EmiRecipe recipe) { recipes.add(recipe); }
}
