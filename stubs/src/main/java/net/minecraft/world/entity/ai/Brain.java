// Stand-in for Minecraft's Brain (host program, not rebuilt).
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> timeToLive = new HashMap<>();
    private final List<Task<E>> tasks = new ArrayList<>();
    private final Set<Activity> activeActivities = new HashSet<>(Set.of(Activity.IDLE));
    private final Map<Activity, Set<Pair<MemoryModuleType<?>, MemoryStatus>>> activityRequirements = new HashMap<>();
    private boolean walking;

    private record Task<E extends LivingEntity>(int priority, Activity activity, Behavior<? super E> behavior) {}

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.containsKey(type); }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        timeToLive.remove(type);
        if (value == null) memories.remove(type); else memories.put(type, value);
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ttl) {
        setMemory(type, value);
        timeToLive.put(type, ttl);
    }

    public <U> void eraseMemory(MemoryModuleType<U> type) { setMemory(type, null); }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return status == MemoryStatus.VALUE_PRESENT ? hasMemoryValue(type) : status != MemoryStatus.VALUE_ABSENT || !hasMemoryValue(type);
    }

    public boolean isActive(Activity activity) { return activeActivities.contains(activity); }

    /**
     * Only the given activity stays active here; Minecraft's Brain keeps its core activities
     * active alongside it.
     */
    public void setActiveActivityIfPossible(Activity activity) {
        Set<Pair<MemoryModuleType<?>, MemoryStatus>> required = activityRequirements.get(activity);
        if (required == null || !required.stream().allMatch(p -> checkMemory(p.getFirst(), p.getSecond()))) return;
        activeActivities.clear();
        activeActivities.add(activity);
    }

    public void addActivity(Activity activity, int priorityStart, ImmutableList<? extends Behavior<? super E>> behaviors) {
        ImmutableList.Builder<Pair<Integer, ? extends Behavior<? super E>>> pairs = ImmutableList.builder();
        for (int i = 0; i < behaviors.size(); i++) pairs.add(Pair.of(priorityStart + i, behaviors.get(i)));
        addActivityWithConditions(activity, pairs.build(), ImmutableSet.of());
    }

    public void addActivityWithConditions(Activity activity, ImmutableList<? extends Pair<Integer, ? extends Behavior<? super E>>> behaviors,
            Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
        activityRequirements.put(activity, conditions);
        for (Pair<Integer, ? extends Behavior<? super E>> p : behaviors) tasks.add(new Task<>(p.getFirst(), activity, p.getSecond()));
        tasks.sort(Comparator.comparingInt(Task::priority));
    }

    public void stopAll(ServerLevel level, E owner) {
        for (Task<E> t : tasks) if (t.behavior().isRunning()) t.behavior().doStop(level, owner, level.getGameTime());
    }

    public Brain<E> copyWithoutBehaviors() {
        Brain<E> copy = new Brain<>();
        copy.memories.putAll(memories);
        copy.timeToLive.putAll(timeToLive);
        return copy;
    }

    /**
     * No sensors are ticked here, unlike Minecraft's Brain, so memories change only when code sets
     * or expires them.
     */
    public void tick(ServerLevel level, E owner) {
        for (MemoryModuleType<?> type : List.copyOf(timeToLive.keySet())) {
            long left = timeToLive.get(type) - 1;
            if (left <= 0) eraseMemory(type); else timeToLive.put(type, left);
        }
        long time = level.getGameTime();
        for (Task<E> t : tasks) if (!t.behavior().isRunning() && isActive(t.activity())) t.behavior().tryStart(level, owner, time);
        for (Task<E> t : tasks) if (t.behavior().isRunning()) t.behavior().tickOrStop(level, owner, time);
        // Minecraft's Brain leaves looking and walking to behaviours; this stub's tick itself
        // turns the head toward LOOK_TARGET and drives navigation toward WALK_TARGET, erasing it
        // once within the close-enough Manhattan distance.
        if (!(owner instanceof Mob mob)) return;
        getMemory(MemoryModuleType.LOOK_TARGET).ifPresent(t -> {
            Vec3 at = t.currentPosition();
            mob.getLookControl().setLookAt(at.x, at.y, at.z, 30.0F, 30.0F);
        });
        // The game's walk behaviour stops the path once the walk target is erased.
        Optional<WalkTarget> walk = getMemory(MemoryModuleType.WALK_TARGET);
        if (walking && walk.isEmpty()) mob.getNavigation().stop();
        walking = walk.isPresent();
        walk.ifPresent(t -> {
            BlockPos pos = t.getTarget().currentBlockPosition();
            if (pos.distManhattan(mob.blockPosition()) <= t.getCloseEnoughDist()) {
                eraseMemory(MemoryModuleType.WALK_TARGET);
                mob.getNavigation().stop();
            } else {
                mob.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, t.getSpeedModifier());
            }
        });
    }
}
