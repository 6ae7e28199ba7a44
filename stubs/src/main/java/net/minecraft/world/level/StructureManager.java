// Stand-in for Minecraft's StructureManager (host program, not rebuilt).
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ServerLevel level;
    public final java.util.Map<Structure, List<StructureStart>> starts = new java.util.HashMap<>();

    public StructureManager(ServerLevel level) {
        this.level = level;
    }

    // The region's manager reads the same starts as the level's.
    public StructureManager forWorldGenRegion(WorldGenRegion region) {
        if (region.getLevel() != level) throw new IllegalStateException("A region of another level");
        return this;
    }

    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        // A miss returns a fresh start with null fields, not the shared invalid start Minecraft
        // uses.
        return starts.getOrDefault(structure, List.of()).stream().filter(s -> s.getBoundingBox().isInside(pos)).findFirst().orElse(new StructureStart(null, null));
    }

    // A stand-in start is a single piece: its bounding box.
    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> predicate) {
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        return starts.entrySet().stream().filter(e -> predicate.test(registry.wrapAsHolder(e.getKey()))).flatMap(e -> e.getValue().stream())
                .filter(s -> s.getBoundingBox().isInside(pos)).findFirst().orElse(new StructureStart(null, null));
    }
}
