// Stand-in for Minecraft's StructureManager (host program, not rebuilt).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public final List<BoundingBox> structureBounds = new ArrayList<>();
    public final java.util.Map<Structure, List<StructureStart>> starts = new java.util.HashMap<>();

    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        return starts.getOrDefault(structure, List.of()).stream().filter(s -> s.getBoundingBox().isInside(pos)).findFirst().orElse(new StructureStart(null, null));
    }

    public boolean hasAnyStructureAt(BlockPos pos) {
        return structureBounds.stream().anyMatch(b -> b.isInside(pos));
    }
}
