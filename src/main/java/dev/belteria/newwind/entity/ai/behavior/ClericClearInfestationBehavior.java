/*
 * Drives a working cleric to the nearest active or dormant incubator within 64 blocks that is not
 * blacklisted, and replaces it with air once the cleric is close. The phases run from tick in a
 * fixed order. SEEK_BLOCK walks to the incubator; if monsters are near it or the cleric stalls,
 * SEEK_BELL walks to a meeting point; REMOTE_EXORCISM then waits 100 ticks there and removes the
 * incubator from afar. targetPos is chosen in shouldStart and read by every phase, and stop nulls
 * it so canStillUse ends the run. The behavior will not start while CLERIC_HEALING_READY is set, a
 * flag the healing behavior owns.
 */
package dev.belteria.newwind.entity.ai.behavior;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.StallDetector;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModPois;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClericClearInfestationBehavior extends ThrottledVillagerBehavior {

    private static final int POI_RADIUS     = 64;
    private static final int STALL_THRESHOLD = 60;  // 3 s
    private static final int REMOTE_WAIT    = 100;  // 5 s remote exorcism

    /**
     * Phases only move forward, from SEEK_BLOCK through SEEK_BELL to REMOTE_EXORCISM, and every
     * run ends through stop.
     */
    private enum Phase { SEEK_BLOCK, SEEK_BELL, REMOTE_EXORCISM }

    /**
     * Set by shouldStart just before start runs and nulled by stop; once it is null, canStillUse
     * fails.
     */
    private BlockPos targetPos;
    private Phase    phase;
    private final StallDetector stall = new StallDetector(0.25);
    private int      remoteTimer;
    /**
     * Chosen when SEEK_BLOCK gives up; it is null outside SEEK_BELL and REMOTE_EXORCISM.
     */
    private BlockPos bellPos;

    /** Throttle: scan entities for danger only every 20 ticks. */
    private int dangerScanCooldown = 0;
    /**
     * Result of the last monster scan, reused between scans and cleared by start.
     */
    private boolean cachedTooDangerous = false;

    /** POIs that are stuck-unreachable; skip them next findClosest call. */
    private final Set<BlockPos> blacklistedPois = new HashSet<>();

    @Override
    protected boolean shouldStart(ServerLevel level, Villager owner, long gameTime) {
        if (owner.getVillagerData().getProfession() != VillagerProfession.CLERIC)
            return false;
        if (!owner.getBrain().isActive(Activity.WORK))
            return false;
        if (owner.getData(ModAttachments.CLERIC_HEALING_READY))
            return false;

        // Blacklisted positions are filtered out, and occupancy is ignored, so claimed incubator
        // POIs count too.
        Optional<BlockPos> poi = level.getPoiManager().findClosest(
                h -> h.is(ModPois.ACTIVE_INCUBATOR_POI.getKey())
                        || h.is(ModPois.DORMANT_INCUBATOR_POI.getKey()),
                pos -> !blacklistedPois.contains(pos),
                owner.blockPosition(), POI_RADIUS, PoiManager.Occupancy.ANY);
        if (poi.isPresent()) {
            targetPos = poi.get();
            return true;
        }
        // With no usable incubator in range, this returns false after backOff with 100.
        backOff(gameTime, 100L);
        return false;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        phase      = Phase.SEEK_BLOCK;
        stall.reset(owner.position());
        remoteTimer = 0;
        bellPos = null;
        dangerScanCooldown = 0;
        cachedTooDangerous = false;
        // Walks at speed 0.6 and accepts arrival within 1 block; tickSeekBlock restores this
        // target whenever the memory goes missing.
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(targetPos, 0.6f, 1));
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        return targetPos != null && owner.getBrain().isActive(Activity.WORK);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        // targetPos is null only after stop, so stopping again just clears the walk and look
        // memories.
        if (targetPos == null) {
            stop(level, owner, gameTime);
            return;
        }

        // Floor XP at 1 so the cleric keeps its profession while working.
        if (owner.getVillagerXp() == 0)
            owner.setVillagerXp(1);
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);

        switch (phase) {
            case SEEK_BLOCK    -> tickSeekBlock(level, owner);
            case SEEK_BELL     -> tickSeekBell(level, owner);
            case REMOTE_EXORCISM -> tickRemoteExorcism(level, owner);
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        targetPos = null;
        bellPos   = null;
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
    }

    // -----------------------------------------------------------------------
    // Phases
    // -----------------------------------------------------------------------

    private void tickSeekBlock(ServerLevel sl, Villager cleric) {
        // The incubator was removed or replaced by something else, so the run ends after backOff
        // with 200.
        if (isTargetGone(sl)) {
            backOff(sl, 200L);
            stop(sl, cleric, 0);
            return;
        }
        // Always look at the target block so the cleric visually faces the incubator
        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));

        // Direct-proximity check in case WalkToTarget already removed the memory
        double dx = cleric.getX() - (targetPos.getX() + 0.5);
        double dy = Math.abs(cleric.getY() - targetPos.getY());
        double dz = cleric.getZ() - (targetPos.getZ() + 0.5);
        // The cleric must be within 2 blocks of the block centre horizontally and within 4.5
        // vertically. For example, offsets of 1.5 and 1.0 give 2.25 + 1.0 = 3.25 ≤ 4, so the
        // incubator is removed at once.
        if (dx * dx + dz * dz <= 4.0 && dy <= 4.5) {
            destroyTarget(sl);
            stop(sl, cleric, 0);
            return;
        }

        // Re-set WALK_TARGET if WalkToTarget already consumed it.
        // Throttle the expensive danger entity scan to every 20 ticks.
        if (--dangerScanCooldown <= 0) {
            // Any Monster in the block's box grown by 5 on each side (an 11×11×11 cube) marks the
            // target as too dangerous. Because start sets the cooldown to 0, the first tick scans,
            // and after that every 20th tick does.
            cachedTooDangerous = !sl.getEntitiesOfClass(Monster.class,
                    new AABB(targetPos).inflate(5.0)).isEmpty();
            dangerScanCooldown = 20;
        }
        boolean tooDangerous = cachedTooDangerous;
        ensureWalkTarget(cleric, targetPos);

        stall.tickAndGetStall(cleric.position());
        if (tooDangerous || stall.stall() > STALL_THRESHOLD) {
            // Find the nearest bell — prefer the cleric's stored meeting point, fall back to POI scan
            stall.reset(cleric.position());
            phase = Phase.SEEK_BELL;
            cleric.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

            // First try the cleric's own meeting point memory (avoids a POI scan)
            Optional<GlobalPos> meeting = cleric.getBrain()
                    .getMemory(MemoryModuleType.MEETING_POINT);
            // A meeting point in another dimension is ignored in favour of the POI scan. One
            // stored in this dimension is used even if it lies beyond 64 blocks.
            if (meeting.isPresent() && meeting.get().dimension().equals(sl.dimension())) {
                bellPos = meeting.get().pos();
                cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                        new WalkTarget(bellPos, 0.6f, 1));
            } else {
                // Fall back to a POI scan for the nearest meeting point
                Optional<BlockPos> bellPoi = sl.getPoiManager().findClosest(
                        h -> h.is(PoiTypes.MEETING), cleric.blockPosition(),
                        POI_RADIUS, PoiManager.Occupancy.ANY);
                if (bellPoi.isPresent()) {
                    bellPos = bellPoi.get();
                    cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                            new WalkTarget(bellPos, 0.6f, 1));
                } else {
                    // No bell found either — blacklist and try next POI
                    blacklistedPois.add(targetPos);
                    backOff(sl, 40L);
                    stop(sl, cleric, 0);
                }
            }
        }
    }

    private void tickSeekBell(ServerLevel sl, Villager cleric) {
        if (bellPos == null) { stop(sl, cleric, 0); return; }
        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(bellPos));
        double dx = cleric.getX() - (bellPos.getX() + 0.5);
        double dz = cleric.getZ() - (bellPos.getZ() + 0.5);
        // Only horizontal distance is checked. Offsets of 3 and 2.5 give 9 + 6.25 = 15.25 ≤ 16, so
        // the remote phase starts whatever the height difference.
        if (dx * dx + dz * dz <= 16.0) {
            // Within 4 blocks of bell — start remote exorcism
            phase = Phase.REMOTE_EXORCISM;
            remoteTimer = REMOTE_WAIT;
            cleric.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        } else {
            ensureWalkTarget(cleric, bellPos);
            stall.tickAndGetStall(cleric.position());
            // A stall on the way to the bell blacklists the incubator, not the bell, so the next
            // shouldStart picks a different incubator.
            if (stall.stall() > STALL_THRESHOLD) {
                blacklistedPois.add(targetPos);
                backOff(sl, 40L);
                stop(sl, cleric, 0);
            }
        }
    }

    private void tickRemoteExorcism(ServerLevel sl, Villager cleric) {
        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));
        // The timer is checked before it is decremented, so bursts fire at 100, 90, … 10: ten
        // bursts over the phase's 100 ticks.
        if (remoteTimer % 10 == 0)
            sl.sendParticles(ParticleTypes.ENCHANT,
                    cleric.getX(), cleric.getY() + 2.0, cleric.getZ(), 5, 0.2, 0.2, 0.2, 0.1);
        if (--remoteTimer <= 0) {
            // The block may have changed during the wait; if it is no longer an incubator it is
            // left alone, and destroyTarget's backOff is skipped.
            if (!isTargetGone(sl)) destroyTarget(sl);
            stop(sl, cleric, 0);
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    private static void ensureWalkTarget(Villager cleric, BlockPos dest) {
        Optional<WalkTarget> wt = cleric.getBrain().getMemory(MemoryModuleType.WALK_TARGET);
        // Replaces the walk target only when it is missing or aimed at another block, so a path
        // already heading to dest is not reset each tick.
        if (wt.isEmpty() || !wt.get().getTarget().currentBlockPosition().equals(dest)) {
            cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(dest, 0.6f, 1));
        }
    }

    private boolean isTargetGone(ServerLevel sl) {
        BlockState state = sl.getBlockState(targetPos);
        // Either incubator state counts as present, so a switch between active and dormant does
        // not end the run; any other block, air included, does.
        return !state.is(ModBlocks.ACTIVE_INCUBATOR.get())
                && !state.is(ModBlocks.DORMANT_INCUBATOR.get());
    }

    private void destroyTarget(ServerLevel sl) {
        // UPDATE_ALL notifies neighbours and sends the change to clients.
        sl.setBlock(targetPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        sl.playSound(null, targetPos.getX()+0.5, targetPos.getY()+0.5, targetPos.getZ()+0.5,
                SoundEvents.ZOMBIE_VILLAGER_CURE, SoundSource.NEUTRAL, 1f, 1f);
        sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                targetPos.getX()+0.5, targetPos.getY()+1, targetPos.getZ()+0.5, 16, 0.5, 0.5, 0.5, 0.05);
        // A removal is followed by backOff with 1200, the longest delay in this behavior.
        backOff(sl, 1200L);
    }
}
