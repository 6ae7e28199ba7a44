package dev.belteria.newwind.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * Like {@link net.minecraft.world.entity.ai.goal.MeleeAttackGoal} but with tolerant canUse().
 *
 * The goal may also start, and the mob may attack, whenever the squared distance to the
 * target is within (bbWidth * 2 + 1)^2 + target.bbWidth, even if the regular start
 * conditions fail.
 */
public class ExtendedReachMeleeAttackGoal extends MeleeAttackGoal {
    public ExtendedReachMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    public boolean canUse() {
        // Falls back to the reach check only when the normal start conditions fail.
        if (super.canUse()) return true;
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) return false;
        return withinExtendedReach(target);
    }

    @Override
    protected boolean canPerformAttack(LivingEntity target) {
        // An attack also needs line of sight, even when the target is within reach.
        return this.isTimeToAttack()
                && withinExtendedReach(target)
                && this.mob.getSensing().hasLineOfSight(target);
    }

    private boolean withinExtendedReach(LivingEntity target) {
        double mobSize = this.mob.getBbWidth() * 2.0F + 1.0F;
        // Example: mob width 0.6 gives 2.2, squared 4.84. Adding a target width of 0.6 gives 5.44,
        // about 2.33 blocks.
        double reach = mobSize * mobSize + target.getBbWidth();
        return this.mob.distanceToSqr(target) <= reach;
    }
}
