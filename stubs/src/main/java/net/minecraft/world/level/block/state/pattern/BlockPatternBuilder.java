// Stand-in for Minecraft's BlockPatternBuilder (host program, not rebuilt).
package net.minecraft.world.level.block.state.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BlockPatternBuilder {
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, Predicate<BlockInWorld>> lookup = new HashMap<>(Map.of(' ', b -> true));

    public static BlockPatternBuilder start() { return new BlockPatternBuilder(); }

    public BlockPatternBuilder aisle(String... rows) {
        aisles.add(rows);
        return this;
    }

    public BlockPatternBuilder where(char symbol, Predicate<BlockInWorld> test) {
        lookup.put(symbol, test);
        return this;
    }

    /**
     * Unlike the game, symbols go unchecked; one lacking a predicate throws only during matching.
     */
    public BlockPattern build() { return new BlockPattern(aisles, lookup); }
}
