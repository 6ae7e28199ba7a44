package dev.belteria.newwind.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.npc.Villager;

/**
 * {@link Behavior} base class for behaviors with a private scan-throttle.
 *
 * <p>It owns a {@code nextAllowedScan} timestamp that
 * {@code checkExtraStartConditions} checks before delegating to the subclass's
 * {@link #shouldStart(ServerLevel, Villager, long)}, returning {@code false}
 * cheaply while still in cooldown.
 *
 * <p>Subclasses set the cooldown through {@link #backOff}.
 */
public abstract class ThrottledVillagerBehavior extends Behavior<Villager> {

    /**
     * Starts at 0, so the first check runs the scan at once.
     */
    private long nextAllowedScan;

    protected ThrottledVillagerBehavior() {
        // No time limit (the game's default is 60 ticks): canStillUse ends it.
        super(ImmutableMap.of(), Integer.MAX_VALUE);
    }

    @Override
    protected final boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        long gameTime = level.getGameTime();
        // The cooldown is tested first, so shouldStart is never run during a backoff.
        return gameTime >= nextAllowedScan && shouldStart(level, owner, gameTime);
    }

    /**
     * Subclass scan. Called only when the cooldown has elapsed. If the scan fails,
     * the implementation may call {@link #backOff} with a matching duration.
     */
    protected abstract boolean shouldStart(ServerLevel level, Villager owner, long gameTime);

    protected void backOff(long gameTime, long ticks) {
        // Overwrites rather than extends. The latest call wins, even when it is shorter than the
        // current cooldown.
        nextAllowedScan = gameTime + ticks;
    }

    /** Convenience for the case where the caller only has the level. */
    protected void backOff(ServerLevel level, long ticks) {
        backOff(level.getGameTime(), ticks);
    }
}
