// Stand-in for Minecraft's StructureManager (host program, not rebuilt).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureManager {
    public final List<BoundingBox> structureBounds = new ArrayList<>();

    public boolean hasAnyStructureAt(BlockPos pos) {
        return structureBounds.stream().anyMatch(b -> b.isInside(pos));
    }
}
