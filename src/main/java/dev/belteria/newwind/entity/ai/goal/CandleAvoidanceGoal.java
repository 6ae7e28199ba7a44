/*
 * Makes a pathfinder mob run from a repelling candle. canUse runs its check only on every fifth
 * tick and asks CandleProtectionUtil for a candle that affects the mob. If one is found, it drops
 * the mob's target and builds a path to a random spot away from the candle's base. start then
 * follows that stored path at 1.2 speed and emits panic sparks on the server. The goal lasts until
 * navigation finishes; the candle is not checked again while it runs.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.util.CandleProtectionUtil;
import dev.belteria.newwind.util.NewWindParticles;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Mobs actively avoid standing inside a repelling candle's protection radius.
 */
public class CandleAvoidanceGoal extends Goal {
    private final PathfinderMob mob;
    private Path path;

    public CandleAvoidanceGoal(PathfinderMob mob) {
        this.mob = mob;
        // MOVE keeps other movement goals from running while the mob flees.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only check every 5 ticks.
        if (mob.tickCount % 5 != 0) return false;
        BlockPos candle = CandleProtectionUtil.findRepellingCandle(mob);
        if (candle == null) return false;

        // Clear target immediately while a candle repels this mob.
        mob.setTarget(null);

        // Searches up to 16 blocks sideways and 7 vertically for a spot away from the candle's
        // bottom centre, and gives null when none is found.
        Vec3 away = DefaultRandomPos.getPosAway(mob, 16, 7, Vec3.atBottomCenterOf(candle));
        if (away == null) return false;
        // The path is stored here so start can reuse it rather than search again. Accuracy 0 asks
        // for the exact target block.
        this.path = mob.getNavigation().createPath(away.x, away.y, away.z, 0);
        return this.path != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.setTarget(null);
        mob.getNavigation().moveTo(this.path, 1.2D);
        if (mob.level() instanceof ServerLevel sl) {
            NewWindParticles.emitPanicSparks(sl, mob);
        }
    }
}
