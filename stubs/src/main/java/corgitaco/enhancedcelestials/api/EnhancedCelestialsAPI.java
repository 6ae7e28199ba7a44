// Stand-in for Enhanced Celestials's EnhancedCelestialsAPI: the levels where its blood moon is on (another mod, not served).
package corgitaco.enhancedcelestials.api;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.Level;

public class EnhancedCelestialsAPI {
    public static final Set<Level> ACTIVE = new HashSet<>();

    public static boolean isBloodMoonNight(Level level) { return ACTIVE.contains(level); }
}
