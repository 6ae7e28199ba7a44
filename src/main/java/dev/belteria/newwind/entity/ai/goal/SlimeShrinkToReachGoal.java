package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.event.SlimeLikeBehavior;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.phys.AABB;

/**
 * Lets a Slime/Magma Cube shrink to fit past obstacles on the way to its target,
 * gated by a size cap ({@code SLIME_SIZE_CAP}).
 *
 * <ul>
 *   <li><b>Shrink</b> — when stuck and the current size cannot move forward
 *       towards the target, shrink to the largest size whose box fits.
 *       Sets {@code SLIME_SIZE_CAP} to the shrink size and records the
 *       size to restore in {@code SLIME_RESTORE_SIZE}.</li>
 *   <li><b>Grow back</b> — if a larger size than the cap fits again, the cap
 *       is raised after more confirmations.</li>
 * </ul>
 *
 * <p>Cap hygiene: a new size at or above the canonical maximum (4) resets the cap
 * to 0 (unlimited).</p>
 *
 * <p>Physical size changes are deferred via {@link SlimeLikeBehavior#queueSizeTransition}
 * instead of being applied directly from Goal::tick.</p>
 */
public final class SlimeShrinkToReachGoal extends Goal {

    /**
     * The canonical largest slime size. A cap at or above it is stored as 0, meaning unlimited.
     */
    private static final int MAX_SIZE = 4;
    /** Re-evaluate every N ticks. */
    private static final int RECOMPUTE_INTERVAL = 10;
    /** Consecutive confirmations required before shrinking (absorbs line-of-sight jitter). */
    private static final int SHRINK_CONFIRM = 3;
    /** Consecutive confirmations required before growing back (more conservative). */
    private static final int GROW_CONFIRM = 8;
    /** Maximum vertical offset to the target for this Goal to run. */
    private static final double MAX_VERTICAL_OFFSET = 2.0;
    /** Height by which the forward collision-test box is lifted to test stepping onto a ledge. */
    private static final double STEP_UP = 0.6;
    /** Horizontal displacement (blocks) since the last re-evaluation below which the slime is treated as stuck. */
    private static final double STUCK_EPS = 0.5;
    /** Largest allowed drop below the current/restore size in one evaluation. */
    private static final int MAX_SHRINK_STEPS = 1;

    private final Slime slime;
    private int timer;
    /** Candidate size awaiting confirmation; {@code -1} = none. */
    private int pendingSize = -1;
    private int pendingCount;
    /** Position recorded at the last re-evaluation, for stuck detection. */
    private double lastX;
    private double lastZ;

    /**
     * No flags are set, so this goal never blocks movement or attack goals.
     */
    public SlimeShrinkToReachGoal(Slime slime) {
        this.slime = slime;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = slime.getTarget();
        if (target == null || !target.isAlive()) return false;
        // Skip pure-altitude fights entirely (this Goal only handles level-ish ground).
        return Math.abs(target.getY() - slime.getY()) <= MAX_VERTICAL_OFFSET;
    }

    @Override
    public boolean canContinueToUse() {
        // Always keep running so we can both shrink and grow back over time.
        return canUse();
    }

    @Override
    public void start() {
        lastX = slime.getX();
        lastZ = slime.getZ();
    }

    /**
     * Engagement over — clear the size cap so a future fight can shrink fresh.
     */
    @Override
    public void stop() {
        // SLIME_RESTORE_SIZE is left as it is; only the cap is cleared.
        slime.setData(ModAttachments.SLIME_SIZE_CAP, 0);
        timer = 0;
        pendingSize = -1;
        pendingCount = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Tick every game tick; the timer below throttles the actual evaluation.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = slime.getTarget();
        if (target == null) return;

        // While airborne the timer keeps counting, so the check runs on the first grounded tick
        // after 10.
        if (++timer < RECOMPUTE_INTERVAL) return;
        // Don't change size mid-air; settle first.
        if (!slime.onGround()) return;
        timer = 0;

        // Stuck test: barely any movement since the last evaluation.
        double movedSq = (slime.getX() - lastX) * (slime.getX() - lastX)
                + (slime.getZ() - lastZ) * (slime.getZ() - lastZ);
        // Moving less than 0.5 blocks horizontally since the last check (0.25 squared) counts as
        // stuck.
        boolean stuck = movedSq < STUCK_EPS * STUCK_EPS;
        lastX = slime.getX();
        lastZ = slime.getZ();

        // Horizontal direction to the target.
        double dx = target.getX() - slime.getX();
        double dz = target.getZ() - slime.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // With the target straight above or below there is no direction to probe, so the pending
        // candidate is dropped.
        if (len < 0.001) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }
        double ux = dx / len;
        double uz = dz / len;

        int current = slime.getSize();

        // Largest size whose box can move forward towards the target.
        int fit = current;
        // Sizes are tried from largest down. If none fits, fit stays at the current size.
        for (int s = MAX_SIZE; s >= 1; s--) {
            if (canStepAtSize(s, ux, uz)) {
                fit = s;
                break;
            }
        }

        // Interlock: ignore readings more than MAX_SHRINK_STEPS below the larger of the
        // current and restore sizes, and keep the current size instead.
        int largerSize = Math.max(slime.getData(ModAttachments.SLIME_RESTORE_SIZE), current);
        // With current 2 and restore 4, a reading of 2 is ignored and only 3 or more counts. Total
        // shrink is limited to one step below the larger of the two.
        if (fit < largerSize - MAX_SHRINK_STEPS) {
            fit = current;
        }

        // Shrinking is only allowed while stuck.
        if (fit < current && !stuck) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }

        // Cap = recorded size; 0 means unlimited (effective maximum = MAX_SIZE).
        int cap = slime.getData(ModAttachments.SLIME_SIZE_CAP);
        // Every reading is compared with the cap, not with the physical size.
        int effectiveCap = (cap == 0) ? MAX_SIZE : cap;

        // Fit already matches the cap: nothing to do.
        if (fit == effectiveCap) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }

        // Confirmation accounting: re-choosing the same pending candidate accumulates.
        if (fit != pendingSize) {
            pendingSize = fit;
            pendingCount = 1;
        } else {
            pendingCount++;
        }

        // A shrink needs 3 matching checks (about 30 ticks) and a grow needs 8 (about 80 ticks).
        int needed = (fit < effectiveCap) ? SHRINK_CONFIRM : GROW_CONFIRM;
        if (pendingCount < needed) return;
        pendingSize = -1;
        pendingCount = 0;

        // Adopt the new cap. Reaching the canonical maximum frees us to any size.
        slime.setData(ModAttachments.SLIME_SIZE_CAP, (fit >= MAX_SIZE) ? 0 : fit);
        // A grow only raises or clears the cap and queues no size change. Only a shrink queues a
        // transition.
        if (fit < current) {
            // The larger size is kept, so repeated shrinks still restore to the biggest size seen.
            int restore = Math.max(slime.getData(ModAttachments.SLIME_RESTORE_SIZE), current);
            slime.setData(ModAttachments.SLIME_RESTORE_SIZE, restore);
            SlimeLikeBehavior.queueSizeTransition(slime, fit);
        }
    }

    /** Collision test for the level trajectory at size {@code s}, probing at ground and STEP_UP higher for ledges. */
    private boolean canStepAtSize(int s, double ux, double uz) {
        // Width scaled to size s, e.g. width 2.0 at size 4 gives 1.0 at size 2.
        float side = slime.getBbWidth() / slime.getSize() * s;
        // The candidate box must first fit where the slime stands.
        if (!fitsAt(side, slime.getX(), slime.getY(), slime.getZ())) {
            return false;
        }
        // The probe is centred half the current width plus half the candidate width ahead, so it
        // sits just past the slime's front face.
        double aheadD = slime.getBbWidth() * 0.5 + side * 0.5;
        double ax = slime.getX() + ux * aheadD;
        double az = slime.getZ() + uz * aheadD;
        return fitsAt(side, ax, slime.getY(), az)
                || fitsAt(side, ax, slime.getY() + STEP_UP, az);
    }

    /** Slightly deflated collision test for an entity of side {@code side} at (x, y, z). */
    private boolean fitsAt(float side, double x, double y, double z) {
        AABB box = EntityDimensions.scalable(side, side).makeBoundingBox(x, y, z);
        // Deflating by 1e-7 keeps a box flush with a block face from counting as a collision.
        return slime.level().noCollision(slime, box.deflate(1.0E-7D));
    }

}
