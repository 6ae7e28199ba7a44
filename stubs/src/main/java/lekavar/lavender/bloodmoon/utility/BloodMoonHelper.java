// Stand-in for the Blood Moon mod's BloodMoonHelper: the levels where its blood moon is on (another mod, not served).
package lekavar.lavender.bloodmoon.utility;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.Level;

public class BloodMoonHelper {
    public static final Set<Level> ACTIVE = new HashSet<>();

    public static boolean isBloodMoonNight(Level level) { return ACTIVE.contains(level); }
}
