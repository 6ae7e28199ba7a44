package dev.belteria.newwind.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GeodeBlockSettings;
import net.minecraft.world.level.levelgen.GeodeCrackSettings;
import net.minecraft.world.level.levelgen.GeodeLayerSettings;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;

/**
 * A geode built from the vanilla geode configuration that never cuts into a structure. Every
 * block the geode would set is worked out first; if any of them lies on a structure piece, nothing
 * is placed at all.
 */
public class StructureAwareGeodeFeature extends Feature<GeodeConfiguration> {

    public StructureAwareGeodeFeature(Codec<GeodeConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<GeodeConfiguration> context) {
        GeodeConfiguration config = context.config();
        GeodeBlockSettings blocks = config.geodeBlockSettings;
        GeodeLayerSettings layers = config.geodeLayerSettings;
        GeodeCrackSettings cracks = config.geodeCrackSettings;
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // The geode is the union of spheres around a few points scattered within the outer wall
        // distance of the origin; each point widens its sphere by its own offset. More points than
        // the threshold sitting in air or invalid blocks (e.g. water) cancel the geode.
        int wall = config.outerWallDistance.sample(random);
        int count = config.distributionPoints.sample(random);
        List<BlockPos> points = new ArrayList<>();
        List<Integer> offsets = new ArrayList<>();
        int invalid = 0;
        int maxOffset = 0;
        for (int i = 0; i < count; i++) {
            BlockPos point = origin.offset(random.nextInt(wall + 1) - wall / 2,
                    random.nextInt(wall + 1) - wall / 2, random.nextInt(wall + 1) - wall / 2);
            if ((level.isEmptyBlock(point) || level.getBlockState(point).is(blocks.invalidBlocks)) && ++invalid > config.invalidBlocksThreshold) {
                return false;
            }
            int offset = config.pointOffset.sample(random);
            maxOffset = Math.max(maxOffset, offset);
            points.add(point);
            offsets.add(offset);
        }

        // An optional crack: a ball near the outer wall whose shell blocks become air.
        BlockPos crack = null;
        double crackSize = 0;
        if (random.nextDouble() < cracks.generateCrackChance) {
            double angle = random.nextDouble() * Math.PI * 2;
            double reach = layers.outerLayer + cracks.crackPointOffset;
            crack = origin.offset((int) Math.round(Math.cos(angle) * reach), 0, (int) Math.round(Math.sin(angle) * reach));
            crackSize = cracks.baseCrackSize + random.nextDouble();
        }

        // Layers by distance from the nearest sphere: filling, inner (or alternate inner), middle,
        // outer. Blocks the cannot-replace tag protects keep their place.
        Map<BlockPos, BlockState> placements = new LinkedHashMap<>();
        Set<BlockPos> filling = new HashSet<>();
        List<BlockPos> budSpots = new ArrayList<>();
        int reach = (int) Math.ceil(layers.outerLayer) + maxOffset + wall;
        int lo = Math.max(config.minGenOffset, -reach);
        int hi = Math.min(config.maxGenOffset, reach);
        for (BlockPos at : BlockPos.betweenClosed(origin.offset(lo, lo, lo), origin.offset(hi, hi, hi))) {
            double distance = Double.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                distance = Math.min(distance, Math.sqrt(at.distSqr(points.get(i))) - offsets.get(i));
            }
            distance += (random.nextDouble() * 2 - 1) * config.noiseMultiplier;
            if (distance >= layers.outerLayer || level.getBlockState(at).is(blocks.cannotReplace)) continue;

            BlockPos pos = at.immutable();
            BlockState state;
            if (distance < layers.filling) {
                state = blocks.fillingProvider.getState(random, pos);
                filling.add(pos);
            } else if (distance < layers.innerLayer) {
                boolean alternate = random.nextDouble() < config.useAlternateLayer0Chance;
                state = (alternate ? blocks.alternateInnerLayerProvider : blocks.innerLayerProvider).getState(random, pos);
                if ((alternate || !config.placementsRequireLayer0Alternate)
                        && random.nextDouble() < config.usePotentialPlacementsChance) {
                    budSpots.add(pos);
                }
            } else if (distance < layers.middleLayer) {
                state = blocks.middleLayerProvider.getState(random, pos);
            } else {
                state = blocks.outerLayerProvider.getState(random, pos);
            }
            if (crack != null && !filling.contains(pos) && pos.distSqr(crack) < crackSize * crackSize) {
                state = Blocks.AIR.defaultBlockState();
            }
            placements.put(pos, state);
        }

        // Inner placements grow from the chosen inner-layer blocks into the filling next to them.
        for (BlockPos spot : budSpots) {
            BlockPos into = spot.relative(Direction.getRandom(random));
            if (filling.contains(into) && !blocks.innerPlacements.isEmpty()) {
                placements.put(into, blocks.innerPlacements.get(random.nextInt(blocks.innerPlacements.size())));
            }
        }

        // Nothing is placed if any block of the geode would land on a structure piece. While a chunk
        // generates, the structures are asked of its region.
        StructureManager structures = level.getLevel().structureManager();
        if (level instanceof WorldGenRegion region) structures = structures.forWorldGenRegion(region);
        for (BlockPos pos : placements.keySet()) {
            if (structures.getStructureWithPieceAt(pos, structure -> true).isValid()) return false;
        }
        placements.forEach((pos, state) -> level.setBlock(pos, state, Block.UPDATE_CLIENTS));
        return !placements.isEmpty();
    }
}
