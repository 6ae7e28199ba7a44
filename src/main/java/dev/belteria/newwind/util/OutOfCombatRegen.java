package dev.belteria.newwind.util;

import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class OutOfCombatRegen {
    private OutOfCombatRegen() {}

    /**
     * Weak keys let removed entities be collected instead of being held by this map.
     */
    private static final WeakHashMap<LivingEntity, Integer> LAST_HURT = new WeakHashMap<>();

    public static void markHurt(LivingEntity entity) {
        // tickCount belongs to each entity, so values are only ever compared against the same
        // entity's own count.
        LAST_HURT.put(entity, entity.tickCount);
    }

    public static int ticksSinceHurt(LivingEntity entity) {
        // An entity never marked as hurt starts counting from its first query.
        return entity.tickCount - LAST_HURT.computeIfAbsent(entity, e -> e.tickCount);
    }
}
