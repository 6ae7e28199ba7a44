/*
 * Static helpers for infection blocks: registering them with fire, deciding whether they decay
 * based on nearby incubator points of interest, handling waterlogging, and handling contact with
 * thorns. decayWithoutSupport builds on hasIncubatorSupport, and withWaterlogging builds on
 * waterAt. thornyContact checks the incubator_spawn entity tag so that mobs from an incubator are
 * slowed but not hurt. Apart from constant tuning values there is no shared state.
 */
package dev.belteria.newwind.util;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModPois;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/** Shared behaviour for infection blocks: flammability, incubator support, waterlogging and thorns. */
public final class InfectionSupport {
    /** Search radius for an incubator POI that keeps infection blocks alive. */
    public static final int INCUBATOR_REACH = 64;

    private InfectionSupport() {}
    /** Marks whether an infection block counts as natural. */
    public static final BooleanProperty NATURAL = BooleanProperty.create("natural");
    /**
     * Passed to FireBlock.setFlammable as its two odds, encouragement then flammability, for every
     * block in the list below.
     */
    private static final int FIRE_ENCOURAGEMENT = 100;
    private static final int FIRE_FLAMMABILITY = 60;
    /**
     * Multiplies motion while the entity is stuck: 0.85 on the horizontal axes and 0.8 on the
     * vertical axis.
     */
    private static final Vec3 THORN_SLOWDOWN = new Vec3(0.85, 0.8, 0.85);
    /**
     * The least per-tick movement on the x or z axis that counts as walking through the thorns.
     */
    private static final double THORN_MIN_STEP = 0.003;

    public static void registerFlammability(FireBlock fire) {
        for (Block block : List.of(
                ModBlocks.INFECTION_BLOCK.get(), ModBlocks.INFECTION_VINE.get(), ModBlocks.INFECTION_SPORES.get(),
                ModBlocks.INFECTION_HANGING_VINE.get(), ModBlocks.INFECTION_HANGING_VINE_PLANT.get(),
                ModBlocks.INFECTION_GRASS.get(), ModBlocks.INFECTION_GRASS_PLANT.get(),
                ModBlocks.SHORT_INFECTION_GRASS.get(), ModBlocks.INFECTION_BRAMBLE.get(),
                ModBlocks.INFECTION_BRAMBLE_SPROUT.get(), ModBlocks.INFECTION_BRAMBLE_FLOWER.get())) {
            fire.setFlammable(block, FIRE_ENCOURAGEMENT, FIRE_FLAMMABILITY);
        }
    }

    /**
     * Active and dormant incubators both count, at any occupancy. The position filter accepts
     * everything, so only whether one exists within INCUBATOR_REACH matters, not where it is.
     */
    public static boolean hasIncubatorSupport(ServerLevel level, BlockPos pos) {
        return level.getPoiManager().findClosest(
                holder -> holder.is(ModPois.ACTIVE_INCUBATOR_POI.getKey())
                        || holder.is(ModPois.DORMANT_INCUBATOR_POI.getKey()),
                p -> true, pos, INCUBATOR_REACH, PoiManager.Occupancy.ANY).isPresent();
    }

    /** PERSISTENT takes precedence over NATURAL; a block with neither property counts as natural. */
    public static boolean isNatural(BlockState state) {
        // For example, persistent=true means the block is not natural even if NATURAL is true.
        if (state.hasProperty(BlockStateProperties.PERSISTENT)) {
            return !state.getValue(BlockStateProperties.PERSISTENT);
        }
        // With no NATURAL property the result is true; otherwise the result is that property's
        // value.
        return !state.hasProperty(NATURAL) || state.getValue(NATURAL);
    }

    /**
     * Queries the points of interest again on every call, so a block is removed only when no
     * incubator of either kind is within 64 blocks right now.
     */
    public static void decayWithoutSupport(ServerLevel level, BlockPos pos) {
        if (!hasIncubatorSupport(level, pos)) {
            // Drops nothing.
            level.destroyBlock(pos, false);
        }
    }

    /**
     * Matched by identity with the source fluid, so flowing water does not count.
     */
    public static boolean waterAt(LevelAccessor level, BlockPos pos) {
        return level.getFluidState(pos).getType() == Fluids.WATER;
    }

    /**
     * The state must have WATERLOGGED, or getValue throws; when it is waterlogged the result is
     * still source water.
     */
    public static FluidState fluidState(BlockState state, FluidState fallback) {
        return state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.getSource(false) : fallback;
    }

    public static void tickWater(BlockState state, LevelAccessor level, BlockPos pos) {
        // The state must have WATERLOGGED. Scheduling the water tick lets water spread out from
        // the waterlogged block.
        if (state.getValue(BlockStateProperties.WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
    }

    /**
     * Unlike fluidState and tickWater, this accepts states without WATERLOGGED and returns them
     * unchanged.
     */
    public static BlockState withWaterlogging(LevelAccessor level, BlockPos pos, BlockState state) {
        return !state.hasProperty(BlockStateProperties.WATERLOGGED)
                ? state : state.setValue(BlockStateProperties.WATERLOGGED, waterAt(level, pos));
    }

    /**
     * Slows any living entity inside thorns. On the server, a moving entity that is not
     * crouching takes sweet-berry-bush damage, unless it is tagged {@code incubator_spawn}.
     */
    public static void thornyContact(BlockState state, Level level, Entity entity) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        // The slowdown comes before the tag and side checks, so incubator spawns and client-side
        // entities are slowed too.
        entity.makeStuckInBlock(state, THORN_SLOWDOWN);
        if (entity.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) {
            return;
        }
        if (level.isClientSide || living.isCrouching()) {
            return;
        }
        // Vertical motion is ignored. At 0.002 blocks per tick on both x and z there is no damage;
        // reaching 0.003 on either axis deals 1.0 damage.
        double dx = Math.abs(entity.getX() - entity.xOld);
        double dz = Math.abs(entity.getZ() - entity.zOld);
        if (dx >= THORN_MIN_STEP || dz >= THORN_MIN_STEP) {
            entity.hurt(level.damageSources().sweetBerryBush(), 1.0F);
        }
    }
}
