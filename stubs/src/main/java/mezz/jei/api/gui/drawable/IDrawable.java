// Stand-in for JEI's IDrawable (another mod, not served).
package mezz.jei.api.gui.drawable;

public interface IDrawable {}
