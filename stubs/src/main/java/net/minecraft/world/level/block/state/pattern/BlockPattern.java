// Stand-in for Minecraft's BlockPattern: finds upright patterns facing any horizontal way (host program, not rebuilt).
package net.minecraft.world.level.block.state.pattern;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;

public class BlockPattern {
    private final List<String[]> aisles;
    private final Map<Character, Predicate<BlockInWorld>> lookup;

    BlockPattern(List<String[]> aisles, Map<Character, Predicate<BlockInWorld>> lookup) {
        this.aisles = aisles;
        this.lookup = lookup;
    }

    public BlockPatternMatch find(LevelReader level, BlockPos pos) {
        for (Direction right : Direction.Plane.HORIZONTAL) {
            for (int a = 0; a < aisles.size(); a++) {
                for (int r = 0; r < aisles.get(a).length; r++) {
                    for (int c = 0; c < aisles.get(a)[r].length(); c++) {
                        // Only origins that put pos on some cell of the pattern are tried;
                        // Minecraft instead tries every origin in the cube from pos up to pos plus
                        // the largest dimension minus one, with all six forward directions.
                        BlockPatternMatch m = new BlockPatternMatch(level, pos.relative(right, -c).above(r).relative(right.getClockWise(), -a), right);
                        if (matches(m)) return m;
                    }
                }
            }
        }
        return null;
    }

    private boolean matches(BlockPatternMatch m) {
        for (int a = 0; a < aisles.size(); a++) {
            for (int r = 0; r < aisles.get(a).length; r++) {
                for (int c = 0; c < aisles.get(a)[r].length(); c++) {
                    if (!lookup.get(aisles.get(a)[r].charAt(c)).test(m.getBlock(c, r, a))) return false;
                }
            }
        }
        return true;
    }

    public class BlockPatternMatch {
        private final LevelReader level;
        private final BlockPos origin;
        private final Direction right;

        BlockPatternMatch(LevelReader level, BlockPos origin, Direction right) {
            this.level = level;
            this.origin = origin;
            this.right = right;
        }

        public int getWidth() { return aisles.get(0)[0].length(); }
        public int getHeight() { return aisles.get(0).length; }
        public int getDepth() { return aisles.size(); }

        public BlockInWorld getBlock(int x, int y, int z) {
            return new BlockInWorld(level, origin.relative(right, x).below(y).relative(right.getClockWise(), z));
        }
    }
}
