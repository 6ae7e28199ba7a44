package dev.belteria.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.junit.jupiter.api.Test;

/** The mod's two features, placed as the game places the configured features it read from the shipped JSON. */
public class WorldGenFeaturesTest {
    private static final ServerLevel LEVEL = TestGame.level();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean place(ResourceKey<ConfiguredFeature<?, ?>> key, BlockPos origin) {
        ConfiguredFeature feature = LEVEL.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
        return feature.feature().place(new FeaturePlaceContext(Optional.empty(), LEVEL, null, RandomSource.create(7), origin, feature.config()));
    }

    private static long count(BlockPos center, int r, Block block) {
        return BlockPos.betweenClosedStream(center.offset(-r, -r, -r), center.offset(r, r, r)).filter(p -> LEVEL.getBlockState(p).is(block)).count();
    }

    @Test
    void brineGeyserRisesFromTheSurface() {
        for (int x = 995; x <= 1005; x++) for (int z = -5; z <= 5; z++) LEVEL.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        assertTrue(place(ModConfiguredFeatures.BRINE_GEYSER_KEY, new BlockPos(1000, 80, 0)));
        BlockPos ground = new BlockPos(1000, 63, 0);
        for (int y = 61; y <= 65; y++) assertTrue(LEVEL.getBlockState(ground.atY(y)).is(ModBlocks.BRINE_BLOCK.get()), "vent at y " + y);
        assertTrue(LEVEL.getBlockState(ground.offset(1, 1, 0)).is(ModBlocks.FOSSIL_SALT_BLOCK.get()));
        assertTrue(count(ground, 3, ModBlocks.FOSSIL_SALT_BLOCK.get()) >= 4);
    }

    @Test
    void noBrineGeyserOnWater() {
        LEVEL.setBlockAndUpdate(new BlockPos(1100, 63, 0), Blocks.WATER.defaultBlockState());
        assertFalse(place(ModConfiguredFeatures.BRINE_GEYSER_KEY, new BlockPos(1100, 80, 0)));
        assertEquals(0, count(new BlockPos(1100, 64, 0), 3, ModBlocks.FOSSIL_SALT_BLOCK.get()) + count(new BlockPos(1100, 64, 0), 3, ModBlocks.BRINE_BLOCK.get()));
    }

    @Test
    void saltGeodeGrowsInLayers() {
        BlockPos origin = new BlockPos(2000, -30, 0);
        assertTrue(place(ModConfiguredFeatures.FOSSIL_SALT_CLUSTER_KEY, origin));
        assertTrue(count(origin, 12, ModBlocks.FOSSIL_SALT_BLOCK.get()) > 0);
        assertTrue(count(origin, 12, Blocks.CALCITE) > 0);
        assertTrue(count(origin, 12, Blocks.STONE) > 0);
    }

    @Test
    void noSaltGeodeWhereItWouldCutAStructure() {
        BlockPos origin = new BlockPos(3000, -30, 0);
        BoundingBox hut = new BoundingBox(2998, -32, -2, 3003, -27, 3);
        LEVEL.structureManager().structureBounds.add(hut);
        try {
            assertFalse(place(ModConfiguredFeatures.RED_SALT_CLUSTER_KEY, origin));
            assertEquals(0, count(origin, 12, ModBlocks.RED_SALT_BLOCK.get()) + count(origin, 12, Blocks.CALCITE));
        } finally {
            LEVEL.structureManager().structureBounds.remove(hut);
        }
    }
}
