// Stand-in for REI's CategoryRegistry (another mod, not served).
package me.shedaniel.rei.api.client.registry.category;

import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryStack;

public interface CategoryRegistry {
    void add(DisplayCategory<?> category);

    void addWorkstations(CategoryIdentifier<?> category, EntryStack<?>... stations);
}
