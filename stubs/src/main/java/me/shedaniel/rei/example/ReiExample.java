// Example of REI's part (REI is not served): loads the @REIPluginClient classes, registers through them and prints what they registered.
package me.shedaniel.rei.example;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.forge.REIPluginClient;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

public class ReiExample implements CategoryRegistry, DisplayRegistry {
    public final Map<CategoryIdentifier<?>, DisplayCategory<?>> categories = new LinkedHashMap<>();
    public final Map<CategoryIdentifier<?>, List<EntryStack<?>>> workstations = new LinkedHashMap<>();
    public final List<Display> displays = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        StandInLauncher.boot(Dist.CLIENT, Files.createTempDirectory("rei"));
        ReiExample rei = load();
        rei.categories.forEach((id, c) -> {
            System.out.println(id + " \"" + c.getTitle().getString() + "\" icon " + c.getIcon() + " workstations " + rei.workstations.get(id));
            for (Display d : rei.displays) if (d.getCategoryIdentifier().equals(id)) System.out.println("  " + widgets(c, d));
        });
    }

    public static ReiExample load() throws Exception {
        ReiExample rei = new ReiExample();
        List<REIClientPlugin> plugins = new ArrayList<>();
        for (Class<?> c : StandInLauncher.scanClasses(StandInLauncher.modRoot))
            if (c.isAnnotationPresent(REIPluginClient.class)) plugins.add((REIClientPlugin) c.getConstructor().newInstance());
        plugins.forEach(p -> p.registerCategories(rei));
        plugins.forEach(p -> p.registerDisplays(rei));
        return rei;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Display> List<Widget> widgets(DisplayCategory<T> category, Display display) {
        return category.setupDisplay((T) display, new Rectangle(0, 0, category.getDisplayWidth((T) display), category.getDisplayHeight()));
    }

    public void add(DisplayCategory<?> category) { categories.put(category.getCategoryIdentifier(), category); }

    public void addWorkstations(CategoryIdentifier<?> category, EntryStack<?>... stations) {
        workstations.computeIfAbsent(category, k -> new ArrayList<>()).addAll(List.of(stations));
    }

    public void add(Display display) { displays.add(display); }
}
