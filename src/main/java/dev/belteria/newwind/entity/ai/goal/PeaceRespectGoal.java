package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.registry.ModEffects;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;

/**
 * If the mob is currently targeting an entity that has the SCENT_OF_ETERNAL_PEACE
 * effect, drop the target and disengage. Creepers also stop swelling and endermen
 * lose their persistent anger.
 *
 * Once a mob has the `newwind_peace_broken` tag, the goal stops returning true so
 * it can fight again.
 */
public class PeaceRespectGoal extends Goal {

    private final Mob mob;

    public PeaceRespectGoal(Mob mob) {
        this.mob = mob;
        // Claiming MOVE and LOOK keeps other goals using those flags in the same selector paused
        // while this runs.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Once a mob carries this tag, peace no longer stops it.
        if (mob.getTags().contains("newwind_peace_broken")) return false;
        LivingEntity target = mob.getTarget();
        return target != null && target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE);
    }

    @Override
    public boolean canContinueToUse() {
        // Re-evaluate every tick; if the target stops smelling like peace the goal ends.
        return canUse();
    }

    @Override
    public void start() {
        mob.setTarget(null);
        mob.setAggressive(false);
        if (mob.isUsingItem()) mob.stopUsingItem();
        if (!mob.getNavigation().isDone()) mob.getNavigation().stop();
        if (mob instanceof Creeper creeper) {
            // A negative swell direction makes the fuse count back down instead of exploding.
            creeper.setSwellDir(-1);
        }
        if (mob instanceof EnderMan enderman) {
            enderman.setPersistentAngerTarget(null);
            // Both the anger target and its timer are cleared so the enderman does not re-acquire
            // the same target.
            enderman.setRemainingPersistentAngerTime(0);
        }
    }

    @Override
    public void tick() {
        // start() clears the target, so canContinueToUse normally fails next tick. This only
        // re-applies if a target was set again in between.
        start();
    }
}
