// Stand-in for Minecraft's Util (host program, not rebuilt).
package net.minecraft;

import java.util.List;
import java.util.UUID;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {}

    public static final UUID NIL_UUID = new UUID(0L, 0L);

    public static <T> T getRandom(List<T> list, RandomSource random) { return list.get(random.nextInt(list.size())); }

    public static <T> T getRandom(T[] array, RandomSource random) { return array[random.nextInt(array.length)]; }

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
