package dev.belteria.newwind.entity.ai.behavior;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.StallDetector;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

/**
 * Walk to a villager cleric that currently carries the
 * {@link ModAttachments#CLERIC_HEALING_READY} flag.
 *
 * <p>The patient walks until it stands within 4 blocks of the cleric and then
 * waits there. No potion is dropped.
 *
 * <p>Backoffs:
 * <ul>
 *   <li>Patient is a cleric or already at full health: {@code return false}, no backoff.</li>
 *   <li>{@code shouldStart} fail (no ready cleric in range): <strong>backoff=40.</strong></li>
 *   <li>Stalled or pathfinding gave up: <strong>backoff=600.</strong></li>
 *   <li>Cleric died / went unready mid-approach: <strong>backoff=200.</strong></li>
 * </ul>
 */
public class SeekClericForHealingBehavior extends ThrottledVillagerBehavior {

    private static final double SCAN_RADIUS         = 32.0;
    private static final double SCAN_RADIUS_SQ      = SCAN_RADIUS * SCAN_RADIUS;
    private static final double INTERACT_DIST_SQ    = 4.0 * 4.0;

    private Villager targetCleric;
    private final StallDetector stall = new StallDetector(0.09); // 0.3^2
    /**
     * Ticks since the walk target was last set, used to tell a dropped path from a fresh one; -1
     * while the patient stands by the cleric with the walk target cleared.
     */
    private int ticksSincePathSet;

    @Override
    protected boolean shouldStart(ServerLevel level, Villager owner, long gameTime) {
        // Clerics don't seek themselves, healthy patients don't seek care.
        if (owner.getVillagerData().getProfession() == VillagerProfession.CLERIC) return false;
        if (owner.getHealth() >= owner.getMaxHealth())                            return false;

        targetCleric = findReadyCleric(level, owner);
        if (targetCleric != null) return true;

        backOff(gameTime, 40L); // No cleric in range. Throttle the rescan.
        return false;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        stall.reset(owner.position());
        ticksSincePathSet = 0;
        // EntityTracker follows the cleric as it moves. The path completes within 2 blocks.
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(new EntityTracker(targetCleric, false), 0.7f, 2));
    }

    /**
     * Ends when the cleric dies, loses the ready flag or moves past 32 blocks, or when the patient
     * is healed. A target cleared in tick ends it too.
     */
    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        // Reaching the cleric does not end the behavior.
        return targetCleric != null
                && targetCleric.isAlive()
                && owner.getHealth() < owner.getMaxHealth()
                && targetCleric.getData(ModAttachments.CLERIC_HEALING_READY)
                && owner.distanceToSqr(targetCleric) <= SCAN_RADIUS_SQ;
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET,
                new EntityTracker(targetCleric, false));

        if (owner.distanceToSqr(targetCleric) <= INTERACT_DIST_SQ) {
            // Arrived. Stand and wait.
            // Clear the walk target so the patient doesn't jiggle into the cleric's collision box.
            stall.reset(owner.position());
            owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            // The walk target is set again on the first tick the cleric is out of reach.
            ticksSincePathSet = -1;
            return;
        }

        // Every 40 ticks, refresh walk target so that the patient can follow a moving cleric
        ticksSincePathSet++;
        // Keyed to owner.tickCount rather than ticksSincePathSet, so the first refresh can come in
        // fewer than 40 ticks.
        if (owner.tickCount % 40 == 0 || ticksSincePathSet == 0) {
            owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(new EntityTracker(targetCleric, false), 0.7f, 2));
            ticksSincePathSet = 0;
        }

        // Pathfind has failed if the walk target was dropped soon after being set.
        boolean gaveUp = ticksSincePathSet > 10
                && owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty();

        int currentStall = stall.tickAndGetStall(owner.position());
        // A stall means more than 60 ticks without moving more than 0.3 blocks.
        if (gaveUp || currentStall > 60) {
            backOff(gameTime, 600L); // Long backoff so a stuck patient doesn't busy-loop.
            // Clearing the target ends the behavior through canStillUse. stop then skips its
            // 200-tick backoff, so the 600-tick one stays.
            targetCleric = null;
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        // Cleric died or revoked the ready flag mid-approach? Back off before re-polling.
        if (targetCleric != null && (!targetCleric.isAlive()
                || !targetCleric.getData(ModAttachments.CLERIC_HEALING_READY))) {
            backOff(gameTime, 200L);
        }
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        targetCleric = null;
    }

    /**
     * The cast holds because getNearestEntity below only searches Villager instances. Line of
     * sight is ignored, so clerics behind walls qualify.
     */
    private static final TargetingConditions READY_CLERIC = TargetingConditions.forNonCombat()
            .range(SCAN_RADIUS)
            .ignoreLineOfSight()
            .ignoreInvisibilityTesting()
            .selector(v -> ((Villager) v).getVillagerData().getProfession() == VillagerProfession.CLERIC
                    && v.getData(ModAttachments.CLERIC_HEALING_READY));

    /**
     * Returns the nearest ready cleric within 32 blocks, or null when none is found.
     */
    private Villager findReadyCleric(ServerLevel level, Villager owner) {
        return level.getNearestEntity(
                Villager.class,
                READY_CLERIC,
                owner,
                owner.getX(), owner.getY(), owner.getZ(),
                owner.getBoundingBox().inflate(SCAN_RADIUS));
    }
}
