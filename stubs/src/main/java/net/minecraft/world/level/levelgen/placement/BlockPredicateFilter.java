// Stand-in for Minecraft's BlockPredicateFilter (host program, not rebuilt).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

/**
 * Holds the predicate but never tests positions, unlike Minecraft's filter.
 */
public record BlockPredicateFilter(BlockPredicate predicate) implements PlacementModifier {
    static final MapCodec<BlockPredicateFilter> CODEC = BlockPredicate.CODEC.fieldOf("predicate").xmap(BlockPredicateFilter::new, BlockPredicateFilter::predicate);

    public static BlockPredicateFilter forPredicate(BlockPredicate predicate) { return new BlockPredicateFilter(predicate); }

    @Override
    public String type() { return "minecraft:block_predicate_filter"; }
}
