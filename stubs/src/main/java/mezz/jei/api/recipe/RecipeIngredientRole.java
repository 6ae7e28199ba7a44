// Stand-in for JEI's RecipeIngredientRole (another mod, not served).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT }
