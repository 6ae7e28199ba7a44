/*
 * Places the mod's configured features, as read from the shipped JSON, into a world generation
 * region over the shared test level, then counts the blocks they leave. The place helper runs a
 * feature with a fixed seed. The count helper scans a cube around a point, and the rock helper
 * fills a cube with cobblestone where a geode should land. Each test uses its own distant x so its
 * blocks do not mix with the others'. The structure test changes the level's structure starts
 * directly and removes them again in finally.
 */
package dev.belteria.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

/** The mod's two features, placed into a generating region as the game places the configured features it read from the shipped JSON. */
public class WorldGenFeaturesTest {
    private static final ServerLevel LEVEL = TestGame.level();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean place(ResourceKey<ConfiguredFeature<?, ?>> key, BlockPos origin) {
        ConfiguredFeature feature = LEVEL.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(key);
        return feature.feature().place(new FeaturePlaceContext(Optional.empty(), new WorldGenRegion(LEVEL), null, RandomSource.create(7), origin, feature.config()));
    }

    /**
     * Counts matching blocks in a cube of side 2r+1 around center, which is 343 positions for r =
     * 3.
     */
    private static long count(BlockPos center, int r, Block block) {
        return BlockPos.betweenClosedStream(center.offset(-r, -r, -r), center.offset(r, r, r)).filter(p -> LEVEL.getBlockState(p).is(block)).count();
    }

    /** Cobblestone around a geode's origin, where its points land. */
    private static void rock(BlockPos origin) {
        BlockPos.betweenClosed(origin.offset(-3, -3, -3), origin.offset(3, 3, 3)).forEach(p -> LEVEL.setBlockAndUpdate(p, Blocks.COBBLESTONE.defaultBlockState()));
    }

    @Test
    void brineGeyserRisesFromTheSurface() {
        // Stone at y 63 across an 11 by 11 area around x 1000 gives the geyser a solid surface.
        // The placement starts higher, at y 80.
        for (int x = 995; x <= 1005; x++) for (int z = -5; z <= 5; z++) LEVEL.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        assertTrue(place(ModConfiguredFeatures.BRINE_GEYSER_KEY, new BlockPos(1000, 80, 0)));
        BlockPos ground = new BlockPos(1000, 63, 0);
        // The brine vent runs from 2 below to 2 above the surface block at y 63.
        for (int y = 61; y <= 65; y++) assertTrue(LEVEL.getBlockState(ground.atY(y)).is(ModBlocks.BRINE_BLOCK.get()), "vent at y " + y);
        assertTrue(LEVEL.getBlockState(ground.offset(1, 1, 0)).is(ModBlocks.FOSSIL_SALT_BLOCK.get()));
        assertTrue(count(ground, 3, ModBlocks.FOSSIL_SALT_BLOCK.get()) >= 4);
    }

    @Test
    void noBrineGeyserOnWater() {
        LEVEL.setBlockAndUpdate(new BlockPos(1100, 63, 0), Blocks.WATER.defaultBlockState());
        // Water at the surface makes the geyser refuse, and it places neither brine nor fossil
        // salt.
        assertFalse(place(ModConfiguredFeatures.BRINE_GEYSER_KEY, new BlockPos(1100, 80, 0)));
        assertEquals(0, count(new BlockPos(1100, 64, 0), 3, ModBlocks.FOSSIL_SALT_BLOCK.get()) + count(new BlockPos(1100, 64, 0), 3, ModBlocks.BRINE_BLOCK.get()));
    }

    @Test
    void saltGeodeGrowsInLayersInRockButNotInOpenAir() {
        BlockPos origin = new BlockPos(2000, -30, 0);
        // In open air the geode refuses and leaves no calcite.
        assertFalse(place(ModConfiguredFeatures.FOSSIL_SALT_CLUSTER_KEY, origin));
        assertEquals(0, count(origin, 12, Blocks.CALCITE));
        rock(origin);
        assertTrue(place(ModConfiguredFeatures.FOSSIL_SALT_CLUSTER_KEY, origin));
        assertTrue(count(origin, 12, ModBlocks.FOSSIL_SALT_BLOCK.get()) > 0);
        assertTrue(count(origin, 12, Blocks.CALCITE) > 0);
        // The rock is cobblestone, so the stone found here was placed by the geode's own layers.
        assertTrue(count(origin, 12, Blocks.STONE) > 0);
    }

    @Test
    void saltGeodeIsRefusedOnlyWhereAStructurePieceStands() {
        BlockPos origin = new BlockPos(3000, -30, 0);
        rock(origin);
        Structure hut = LEVEL.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.SWAMP_HUT);
        // The bounding box runs from x 2998 to 3003 and y -32 to -27, which contains the origin at
        // 3000, -30, 0.
        LEVEL.structureManager().starts.put(hut, List.of(new StructureStart(new ChunkPos(origin), new BoundingBox(2998, -32, -2, 3003, -27, 3))));
        try {
            assertFalse(place(ModConfiguredFeatures.RED_SALT_CLUSTER_KEY, origin));
            assertEquals(0, count(origin, 12, ModBlocks.RED_SALT_BLOCK.get()) + count(origin, 12, Blocks.CALCITE));
            // A piece higher up in the same chunk leaves the geode be.
            LEVEL.structureManager().starts.put(hut, List.of(new StructureStart(new ChunkPos(origin), new BoundingBox(2998, 60, -2, 3003, 65, 3))));
            assertTrue(place(ModConfiguredFeatures.RED_SALT_CLUSTER_KEY, origin));
        } finally {
            LEVEL.structureManager().starts.remove(hut);
        }
    }
}
