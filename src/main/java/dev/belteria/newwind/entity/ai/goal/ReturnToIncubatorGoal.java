package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.registry.ModPois;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;

/**
 * Return to incubator AI.
 * Searches for an active incubator POI within 24 blocks.
 * Automatically moves towards it if distance is greater than a certain range;
 * and ignores it once within a certain range, doing nothing to avoid repeatedly triggering navigation causing jitter.
 */
public class ReturnToIncubatorGoal extends Goal {
    private final Mob mob;
    private BlockPos targetPos;
    private double speedModifier;

    public ReturnToIncubatorGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        // Only MOVE is claimed, so look and target goals keep running during the return.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // If entity already has a target, don't perform other tasks
        if (this.mob.getTarget() != null) {
            return false;
        }

        // Reduce search frequency, check once every second, avoiding POI Manager performance overhead
        if ((this.mob.tickCount + this.mob.getId()) % 20 != 0) {
            // The POI search runs once every 20 ticks, offset by the id: the goal selector only
            // asks canUse() on the ticks where tickCount + id is even.
            return false;
        }

        if (this.mob.level() instanceof ServerLevel serverLevel) {
            // Find the closest active incubator POI
            Optional<BlockPos> poiOpt = serverLevel.getPoiManager().findClosest(
                    holder -> holder.is(ModPois.ACTIVE_INCUBATOR_POI.getKey()),
                    pos -> true,
                    this.mob.blockPosition(),
                    24,
                    PoiManager.Occupancy.ANY
            );

            // The closest active incubator within 24 blocks, counted whether or not its tickets
            // are taken.
            if (poiOpt.isPresent()) {
                BlockPos foundPos = poiOpt.get();
                // If distance is far enough (> 4 blocks), perform return behavior (anti-jitter decoupling logic)
                if (this.mob.distanceToSqr(foundPos.getX() + 0.5, foundPos.getY(), foundPos.getZ() + 0.5) > 16.0D) {
                    // 16 is 4 blocks squared, measured to the block's x/z centre. Inside that, no
                    // return starts, so navigation is not re-triggered next to the incubator.
                    this.targetPos = foundPos;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void start() {
        if (this.targetPos != null) {
            // The same block-centre target as the distance check in canUse().
            this.mob.getNavigation().moveTo(this.targetPos.getX() + 0.5, this.targetPos.getY(), this.targetPos.getZ() + 0.5, this.speedModifier);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Stop navigating back when path is complete, or finds hostile target
        return !this.mob.getNavigation().isDone() && this.mob.getTarget() == null;
    }

    @Override
    public void stop() {
        // targetPos is cleared so the next canUse() must find the incubator again.
        this.targetPos = null;
        this.mob.getNavigation().stop();
    }
}
