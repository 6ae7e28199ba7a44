// Stand-in for JEI's IFocusGroup (another mod, not served).
package mezz.jei.api.recipe;

public interface IFocusGroup {}
