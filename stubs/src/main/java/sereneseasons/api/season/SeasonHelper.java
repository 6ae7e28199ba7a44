// Stand-in for Serene Seasons' SeasonHelper: the levels where its blood moon is on (another mod, not served).
package sereneseasons.api.season;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.Level;

public class SeasonHelper {
    public static final Set<Level> ACTIVE = new HashSet<>();

    public static boolean isBloodMoon(Level level) { return ACTIVE.contains(level); }
}
