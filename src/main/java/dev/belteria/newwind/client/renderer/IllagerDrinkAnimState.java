package dev.belteria.newwind.client.renderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * Client-side, per-entity-id drink-animation start ticks, on the level's game time, the one clock
 * that every illager shares.
 *
 * <p>Keyed by the entity id, so an illager that hasn't been rendered for a while (e.g. it
 * left view range) restarts its animation from 0 when it is seen again.
 *
 * <p>Every 1024 calls, entries not seen for a while are pruned — without this, every
 * entity that ever had an entry (every dead/despawned one included) would stay in the
 * map forever.
 */
public final class IllagerDrinkAnimState {

    /** If an entity wasn't seen for more than this many ticks, its animation restarts. */
    private static final int RESET_GAP_TICKS = 2;

    /** Cleanup runs once every {@code CLEANUP_PERIOD_MASK + 1} calls and prunes any state
     *  not seen for more than {@code CLEANUP_IDLE_TICKS} ticks. */
    private static final int CLEANUP_PERIOD_MASK = 1024 - 1;
    private static final int CLEANUP_IDLE_TICKS = 40;

    private static final Map<Integer, State> STATES = new HashMap<>();
    private static int cleanupCounter = 0;

    private IllagerDrinkAnimState() {}

    /** Called once per entity per rendered frame — returns how many ticks have passed since
     *  this entity's current drink animation started, starting afresh if this is its first
     *  call or if it wasn't seen for a while. */
    public static float elapsed(AbstractIllager entity, float partialTick) {
        int id = entity.getId();
        int now = (int) entity.level().getGameTime();
        State state = STATES.get(id);
        // Example: last seen at tick 100 and seen again at 103 is a gap of 3, above 2, so the
        // animation restarts. An entry from a world whose clock was ahead (before a rejoin) restarts too.
        if (state == null || now - state.lastSeenTick > RESET_GAP_TICKS || now < state.lastSeenTick) {
            state = new State(now);
            STATES.put(id, state);
        } else {
            state.lastSeenTick = now;
        }
        // The mask only works because the period is 1024, a power of two; the counter's int
        // overflow wraps at a multiple of 1024, so the cadence holds.
        if ((++cleanupCounter & CLEANUP_PERIOD_MASK) == 0) {
            int cutoff = now - CLEANUP_IDLE_TICKS;
            Iterator<Map.Entry<Integer, State>> it = STATES.entrySet().iterator();
            while (it.hasNext()) {
                int lastSeen = it.next().getValue().lastSeenTick;
                if (lastSeen < cutoff || lastSeen > now) {
                    it.remove();
                }
            }
        }
        // Example: started at tick 100, now 105 with partialTick 0.4 gives 5.4.
        return (now - state.startTick) + partialTick;
    }

    /**
     * startTick stays fixed for one run of the animation; lastSeenTick moves on every call.
     */
    private static final class State {
        final int startTick;
        int lastSeenTick;

        State(int tick) {
            this.startTick = tick;
            this.lastSeenTick = tick;
        }
    }
}
