// Stand-in for Minecraft's BlockStateProvider (host program, not rebuilt).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    /**
     * Only the simple provider decodes, and each provider encodes as one; Minecraft dispatches
     * over its registry of provider types.
     */
    public static final Codec<BlockStateProvider> CODEC = Codec.STRING.dispatch("type", p -> "minecraft:simple_state_provider",
            t -> t.equals("minecraft:simple_state_provider") ? BlockState.CODEC.fieldOf("state").xmap(BlockStateProvider::simple, p -> ((Simple) p).state) : null);

    public abstract BlockState getState(RandomSource random, BlockPos pos);

    public static BlockStateProvider simple(BlockState state) { return new Simple(state); }

    public static BlockStateProvider simple(Block block) { return simple(block.defaultBlockState()); }

    private static final class Simple extends BlockStateProvider {
        private final BlockState state;

        Simple(BlockState state) { this.state = state; }

        @Override
        public BlockState getState(RandomSource random, BlockPos pos) { return state; }
    }
}
