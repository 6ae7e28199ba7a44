package dev.belteria.newwind.worldgen.feature;

import com.mojang.serialization.Codec;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A brine geyser on the surface: a low mound of fossil salt around a vent of brine. The vent
 * reaches VENT_DEPTH blocks into the ground and wells up one block above the mound, so the top
 * source spills brine down the mound's sides.
 */
public class BrineGeyserFeature extends Feature<NoneFeatureConfiguration> {
    private static final int VENT_DEPTH = 3;

    public BrineGeyserFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();

        // Drop from the placement position to the first empty block with ground under it.
        BlockPos pos = context.origin();
        while (pos.getY() > level.getMinBuildHeight() + VENT_DEPTH && level.isEmptyBlock(pos.below())) {
            pos = pos.below();
        }
        BlockPos ground = pos.below();
        // Never in water or lava, and never on ground that is not a full solid block.
        if (!level.getFluidState(ground).isEmpty() || !level.getBlockState(ground).isSolidRender(level, ground)) {
            return false;
        }

        BlockState salt = ModBlocks.FOSSIL_SALT_BLOCK.get().defaultBlockState();
        BlockState brine = ModBlocks.BRINE_BLOCK.get().defaultBlockState();

        // Mound of 1 or 2 layers; each layer is one block narrower than the one below it. Salt
        // only goes into empty blocks, so the mound never cuts into trees or rock.
        int height = 1 + random.nextInt(2);
        for (int dy = 0; dy < height; dy++) {
            int radius = height - dy;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos at = ground.offset(dx, dy + 1, dz);
                    if (dx * dx + dz * dz <= radius * radius + 1 && level.isEmptyBlock(at)) {
                        level.setBlock(at, salt, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // The vent: brine sources from below the ground up to one block above the mound.
        BlockPos top = ground.above(height + 1);
        for (BlockPos at = ground.below(VENT_DEPTH - 1); at.getY() <= top.getY(); at = at.above()) {
            level.setBlock(at, brine, Block.UPDATE_CLIENTS);
        }
        // The top source is the only one open to the air; ticking it lets it spill over the mound.
        level.scheduleTick(top, ModFluids.SOURCE_BRINE.get(), 0);
        return true;
    }
}
