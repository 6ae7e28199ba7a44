// Stand-in for Minecraft's Util (host program, not rebuilt).
package net.minecraft;

import java.util.UUID;

public final class Util {
    private Util() {}

    public static final UUID NIL_UUID = new UUID(0L, 0L);
}
