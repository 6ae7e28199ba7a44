// Stand-in for Minecraft's ChunkPos (host program, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(BlockPos pos) {
        this.x = pos.getX() >> 4;
        this.z = pos.getZ() >> 4;
    }

    public long toLong() { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }

    @Override
    public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }

    /**
     * Hashes as 31*x+z, unlike Minecraft's mixing hash.
     */
    @Override
    public int hashCode() { return 31 * x + z; }
}
