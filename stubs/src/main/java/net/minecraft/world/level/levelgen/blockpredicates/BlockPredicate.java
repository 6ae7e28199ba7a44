// Stand-in for Minecraft's BlockPredicate (host program, not rebuilt).
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    /**
     * Only three predicate types are known here, where Minecraft dispatches over its registry of
     * predicate types.
     */
    Codec<BlockPredicate> CODEC = Codec.STRING.dispatch("type", BlockPredicate::type, t -> switch (t) {
        case "minecraft:all_of" -> AllOf.CODEC;
        case "minecraft:matching_blocks" -> MatchingBlocks.CODEC;
        case "minecraft:would_survive" -> WouldSurvive.CODEC;
        default -> null;
    });

    String type();

    static BlockPredicate allOf(BlockPredicate... predicates) { return new AllOf(List.of(predicates)); }

    static BlockPredicate matchesBlocks(Block... blocks) { return new MatchingBlocks(HolderSet.direct(Stream.of(blocks).map(Block::builtInRegistryHolder).toList())); }

    static BlockPredicate wouldSurvive(BlockState state, Vec3i offset) { return new WouldSurvive(state, offset); }

    record AllOf(List<BlockPredicate> predicates) implements BlockPredicate {
        static final MapCodec<AllOf> CODEC = BlockPredicate.CODEC.listOf().fieldOf("predicates").xmap(AllOf::new, AllOf::predicates);

        public boolean test(WorldGenLevel level, BlockPos pos) { return predicates.stream().allMatch(p -> p.test(level, pos)); }

        public String type() { return "minecraft:all_of"; }
    }

    record MatchingBlocks(HolderSet<Block> blocks) implements BlockPredicate {
        static final MapCodec<MatchingBlocks> CODEC = RegistryCodecs.homogeneousList(Registries.BLOCK).fieldOf("blocks").xmap(MatchingBlocks::new, MatchingBlocks::blocks);

        public boolean test(WorldGenLevel level, BlockPos pos) { return blocks.contains(level.getBlockState(pos).getBlockHolder()); }

        public String type() { return "minecraft:matching_blocks"; }
    }

    record WouldSurvive(BlockState state, Vec3i offset) implements BlockPredicate {
        /**
         * The offset list is not checked for length or range as in Minecraft; a list shorter than
         * three throws while decoding.
         */
        static final MapCodec<WouldSurvive> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                BlockState.CODEC.fieldOf("state").forGetter(WouldSurvive::state),
                Codec.INT.listOf().xmap(l -> new Vec3i(l.get(0), l.get(1), l.get(2)), v -> List.of(v.getX(), v.getY(), v.getZ()))
                        .optionalFieldOf("offset", BlockPos.ZERO).forGetter(WouldSurvive::offset)).apply(i, WouldSurvive::new));

        public boolean test(WorldGenLevel level, BlockPos pos) { return state.canSurvive(level, pos.offset(offset)); }

        public String type() { return "minecraft:would_survive"; }
    }
}
