// Stand-in for Minecraft's Behavior (host program, not rebuilt).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int duration;
    private boolean running;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this(entryCondition, 60);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
        this.entryCondition = entryCondition;
        this.duration = duration;
    }

    public boolean isRunning() { return running; }

    public final boolean tryStart(ServerLevel level, E owner, long gameTime) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : entryCondition.entrySet()) {
            if (!owner.getBrain().checkMemory(e.getKey(), e.getValue())) return false;
        }
        if (!checkExtraStartConditions(level, owner)) return false;
        running = true;
        // The end time is the start time plus one fixed duration, while Minecraft's behaviors can
        // pick a random length between a minimum and a maximum.
        endTimestamp = gameTime + duration;
        start(level, owner, gameTime);
        return true;
    }

    public final void tickOrStop(ServerLevel level, E owner, long gameTime) {
        if (gameTime <= endTimestamp && canStillUse(level, owner, gameTime)) tick(level, owner, gameTime);
        else doStop(level, owner, gameTime);
    }

    public final void doStop(ServerLevel level, E owner, long gameTime) {
        running = false;
        stop(level, owner, gameTime);
    }

    protected void start(ServerLevel level, E owner, long gameTime) {}
    protected void tick(ServerLevel level, E owner, long gameTime) {}
    protected void stop(ServerLevel level, E owner, long gameTime) {}
    protected boolean canStillUse(ServerLevel level, E owner, long gameTime) { return false; }
    protected boolean checkExtraStartConditions(ServerLevel level, E owner) { return true; }
}
