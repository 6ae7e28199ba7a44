package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * "Emergency flee" goal for a {@link SpellcasterIllager} at low HP near a threat.
 *
 * <p>The goal is active while:</p>
 * <ul>
 *   <li>The spellcaster is at low HP (&le; {@link #FLEE_HP_THRESHOLD}).</li>
 *   <li>The threat reported by {@link AiUtil#currentThreat} is within {@link #THREAT_DSQ}
 *       of the spellcaster.</li>
 * </ul>
 *
 * <p>When active, the spellcaster clears any spell-casting state and paths to a position
 * up to {@link #FLEE_RADIUS} blocks away from the threat at {@link #FLEE_SPEED}.</p>
 */
public class EvokerEmergencyFleeGoal extends Goal {

    private static final float  FLEE_HP_THRESHOLD = 10.0f;
    /**
     * Squared for comparison with distanceToSqr: 24 blocks is 576.
     */
    private static final double THREAT_DSQ        = 24.0D * 24.0D;
    private static final double REPATH_DSQ        = 16.0D * 16.0D;
    private static final int    FLEE_RADIUS       = 16;
    private static final int    FLEE_VERTICAL     = 7;
    private static final double FLEE_SPEED        = 1.2D;

    private final SpellcasterIllager evoker;
    private LivingEntity threat;
    private Path path;

    public EvokerEmergencyFleeGoal(SpellcasterIllager evoker) {
        this.evoker = evoker;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only trigger when hurt.
        if (this.evoker.getHealth() > FLEE_HP_THRESHOLD) return false;

        // Find the current threat.
        this.threat = AiUtil.currentThreat(this.evoker);
        if (this.threat == null) return false;
        // A threat more than 24 blocks away does not count as close enough to flee from.
        if (this.evoker.distanceToSqr(this.threat) > THREAT_DSQ) return false;

        Vec3 away = DefaultRandomPos.getPosAway(this.evoker, FLEE_RADIUS, FLEE_VERTICAL,
                this.threat.position());
        if (away == null) return false;
        this.path = this.evoker.getNavigation().createPath(away.x, away.y, away.z, 0);
        return this.path != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Stops once health rises above 10, the threat dies, or the threat gets more than 24
        // blocks away.
        return this.evoker.getHealth() <= FLEE_HP_THRESHOLD
                && this.threat != null && this.threat.isAlive()
                && this.evoker.distanceToSqr(this.threat) <= THREAT_DSQ;
    }

    @Override
    public void start() {
        this.evoker.getNavigation().moveTo(this.path, FLEE_SPEED);
        // Cancels any spell in progress, so fleeing is not mixed with casting.
        this.evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
    }

    @Override
    public void tick() {
        // A new flee path is made only after the current one is finished and the threat is still
        // within 16 blocks.
        if (this.threat != null && this.evoker.getNavigation().isDone()
                && this.evoker.distanceToSqr(this.threat) < REPATH_DSQ) {
            AiUtil.fleeAwayFrom(this.evoker, this.threat, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        this.evoker.getNavigation().stop();
        this.threat = null;
        this.path = null;
    }
}
