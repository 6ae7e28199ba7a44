// Stand-in for JEI's IRecipeSlotsView (another mod, not served).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
