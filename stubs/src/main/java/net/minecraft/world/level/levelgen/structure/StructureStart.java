// Stand-in for Minecraft's StructureStart (host program, not rebuilt).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    private final ChunkPos chunkPos;
    private final BoundingBox boundingBox;

    public StructureStart(ChunkPos chunkPos, BoundingBox boundingBox) {
        this.chunkPos = chunkPos;
        this.boundingBox = boundingBox;
    }

    /**
     * Valid here means only a non-null box; Minecraft checks for any pieces.
     */
    public boolean isValid() { return boundingBox != null; }

    public ChunkPos getChunkPos() { return chunkPos; }

    public BoundingBox getBoundingBox() { return boundingBox; }
}
