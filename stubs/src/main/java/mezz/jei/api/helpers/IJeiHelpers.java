// Stand-in for JEI's IJeiHelpers (another mod, not served).
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
