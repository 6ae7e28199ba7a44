package dev.belteria.newwind.entity.ai;

import net.minecraft.world.phys.Vec3;

/**
 * Shared stall detector: samples the mob's position every 20 ticks; if it moved less than
 * {@code stuckThresholdSq} since the last sample, the stall timer accumulates, else it resets.
 */
public final class StallDetector {

    private static final int SAMPLE_PERIOD = 20;

    private final double stuckThresholdSq;

    /**
     * Without reset, the first sample compares against the world origin.
     */
    private Vec3 lastPos = Vec3.ZERO;
    private int stuckCheckTimer = 0;
    private int stallTimer = 0;

    public StallDetector(double stuckThresholdSq) {
        this.stuckThresholdSq = stuckThresholdSq;
    }

    /** Restart the detector at the mob's current position. */
    public void reset(Vec3 currentPos) {
        this.lastPos = currentPos;
        this.stuckCheckTimer = 0;
        this.stallTimer = 0;
    }

    /** Update the stall timer for the current tick, then return the ticks stalled so far. */
    public int tickAndGetStall(Vec3 currentPos) {
        this.stuckCheckTimer++;
        if (this.stuckCheckTimer >= SAMPLE_PERIOD) {
            // Squared distance against a squared threshold needs no sqrt; a threshold of 0.25
            // means 0.5 blocks. The timer grows 20 at a time.
            if (currentPos.distanceToSqr(this.lastPos) < this.stuckThresholdSq) this.stallTimer += SAMPLE_PERIOD;
            else this.stallTimer = 0;
            this.lastPos = currentPos;
            this.stuckCheckTimer = 0;
        }
        // Changes only on sample ticks and holds its value in between.
        return this.stallTimer;
    }

    /**
     * Reads the timer without advancing it.
     */
    public int stall() { return this.stallTimer; }
}
