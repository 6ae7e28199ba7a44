// Stand-in for Minecraft's PoiManager (host program, not rebuilt).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), new PoiRecord(pos.immutable(), type)); }

    public void remove(BlockPos pos) { records.remove(pos); }

    public Stream<PoiRecord> getInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        List<PoiRecord> found = records.values().stream()
                .filter(r -> type.test(r.getPoiType()) && r.getPos().distSqr(pos) <= (double) radius * radius && occupancy.test.test(r))
                .toList();
        return found.stream();
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.values().stream().filter(r -> type.test(r.getPoiType()) && occupancy.test.test(r)
                && Math.abs(r.getPos().getX() - pos.getX()) <= radius && Math.abs(r.getPos().getZ() - pos.getZ()) <= radius).toList().stream();
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return findClosest(type, p -> true, pos, radius, occupancy);
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, Predicate<BlockPos> posFilter, BlockPos pos, int radius,
                                          Occupancy occupancy) {
        return getInRange(type, pos, radius, occupancy).map(PoiRecord::getPos).filter(posFilter)
                .min(Comparator.comparingDouble(p -> p.distSqr(pos)));
    }

    public enum Occupancy {
        /**
         * Only ANY exists here; the game also has HAS_SPACE and IS_OCCUPIED, which test ticket
         * counts this stub never keeps.
         */
        ANY(r -> true);

        public final Predicate<PoiRecord> test;

        Occupancy(Predicate<PoiRecord> test) {
            this.test = test;
        }
    }
}
