// Stand-in for Mystical World's MysticalWorldAPI: the levels where its enchanted moon is on (another mod, not served).
package epicsquid.mysticalworld.api;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.Level;

public class MysticalWorldAPI {
    public static final Set<Level> ACTIVE = new HashSet<>();

    public static boolean isEnchantMoon(Level level) { return ACTIVE.contains(level); }
}
