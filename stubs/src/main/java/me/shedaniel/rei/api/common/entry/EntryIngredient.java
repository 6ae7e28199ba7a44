// Stand-in for REI's EntryIngredient: the stacks one slot cycles through (another mod, not served).
package me.shedaniel.rei.api.common.entry;

import java.util.ArrayList;

public class EntryIngredient extends ArrayList<EntryStack<?>> {}
