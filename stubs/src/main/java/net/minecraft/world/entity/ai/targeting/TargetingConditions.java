// Stand-in for Minecraft's TargetingConditions (host program, not rebuilt).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions ignoreInvisibilityTesting() {
        this.testInvisible = false;
        return this;
    }

    public TargetingConditions selector(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive() || (selector != null && !selector.test(target))) return false;
        // Invulnerability is the only combat check here; the game also rejects allies, targets the
        // source cannot attack and peaceful-difficulty cases.
        if (isCombat && target.isInvulnerable()) return false;
        if (source == null) return true;
        if (range > 0) {
            double max = Math.max(range * (testInvisible ? target.getVisibilityPercent(source) : 1.0), 2.0);
            if (source.distanceToSqr(target) > max * max) return false;
        }
        return !checkLineOfSight || !(source instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
    }
}
