package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModEffects;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Skeleton;

/**
 * Holds an undead mob in place while its UNDEAD_IMMORTALITY_TIMER
 * attachment is above zero:
 *
 *   - Applies UNDEAD_IMMORTALITY_MARKER on start (cleared on stop).
 *   - Sets ticksFrozen to 150 every tick so the mob shows the vanilla
 *     "frozen" visual.
 *   - Stops navigation, clears the target, zeroes horizontal motion and
 *     applies a short MOVEMENT_SLOWDOWN (refreshed every tick).
 *   - Decrements the timer each tick; when it reaches 0 the freeze is
 *     lifted and the mob is healed by half its maximum health.
 *
 * A mob carrying DEAD_MANS_POISON is released immediately and takes
 * magic damage of twice its maximum health.
 *
 * The goal is not interruptable, so higher-priority goals cannot
 * knock the mob out of it.
 */
public class UndeadImmortalityGoal extends Goal {

    private final PathfinderMob mob;

    public UndeadImmortalityGoal(PathfinderMob mob) {
        this.mob = mob;
        // MOVE, LOOK and TARGET keep other goals that need these controls from running while the
        // mob is held.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates make the timer count real ticks.
        return true;
    }

    @Override
    public void start() {
        // Apply the invulnerability marker for the duration of the goal.
        // Cleared explicitly in stop().
        mob.addEffect(new MobEffectInstance(ModEffects.UNDEAD_IMMORTALITY_MARKER, Integer.MAX_VALUE, 0, false, false, false));
        // The MOVEMENT_SLOWDOWN and ticksFrozen are applied and
        // re-applied every tick in the tick() method below.
    }

    @Override
    public void stop() {
        // Clear ticksFrozen so the freeze visual goes away.
        mob.setTicksFrozen(0);
        mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
        mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
    }

    @Override
    public boolean canUse() {
        // The timer counts ticks. At zero or below, the goal never starts.
        return mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) > 0;
    }
    @Override
    public boolean canContinueToUse() {
        // Continue as long as the timer is still counting down.
        return mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) > 0;
    }
    @Override
    public boolean isInterruptable() {
        return false;
    } // cannot be knocked out

    @Override
    public void tick() {
        // === Dead man's poison early-exit path ===
        // Clear the timer, lift the freeze and deal 2 × max HP of magic damage.
        if (mob.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            // Zeroing the timer makes canContinueToUse false, so the goal ends after this tick.
            // stop() then repeats the same clean-up.
            mob.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, 0);
            mob.setTicksFrozen(0);
            mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
            mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            if (mob instanceof Skeleton skel) skel.setFreezeConverting(false);
            // The marker and slowdown are removed before the hit. The damage is twice the maximum,
            // so it always exceeds the current health.
            mob.hurt(mob.damageSources().magic(), mob.getMaxHealth() * 2.0F);
            return;
        }

        // === Standard per-tick enforcement ===
        // 1. Stop any navigation / target so the mob stays put.
        mob.getNavigation().stop();
        mob.setTarget(null);
        // 2. Zero horizontal motion only.
        mob.setDeltaMovement(0, mob.getDeltaMovement().y, 0);
        // 3. Re-apply a short MOVEMENT_SLOWDOWN every tick.  Duration=10
        //    means the effect expires within 0.5 s once the goal ends.
        mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 10, 255, false, false, false));
        // 4. Keep the vanilla freeze visual on every tick.
        mob.setTicksFrozen(150);
        // 5. Skeletons outside powder snow are flagged as freeze-converting.
        if (mob instanceof Skeleton skel && !mob.isInPowderSnow) {
            skel.setFreezeConverting(true);
        }

        // === Timer and end-of-ritual heal ===
        int remaining = mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER);
        // A timer started at 100 holds the mob for 100 ticks (5 s). It reaches 0 on the 100th
        // tick, and the release and heal happen in that same tick.
        remaining--;
        mob.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, remaining);
        if (remaining == 0) {
            // Timer over — stop forcing the freeze.
            mob.setTicksFrozen(0);
            mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
            mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            if (mob instanceof Skeleton skel) skel.setFreezeConverting(false);
            // Heal by half the maximum health.
            mob.heal(mob.getMaxHealth() * 0.5F);
        }
    }
}
