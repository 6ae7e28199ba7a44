package dev.belteria.newwind.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** Shared particle helpers. */
public final class NewWindParticles {
    private NewWindParticles() {}

    /** A small burst of end rod sparks just above the entity's head. */
    public static void emitPanicSparks(ServerLevel level, LivingEntity entity) {
        // The server sends the particles to clients. It emits six sparks, 0.3 above the bounding
        // box top, with a small horizontal spread.
        level.sendParticles(ParticleTypes.END_ROD,
                entity.getX(), entity.getY() + entity.getBbHeight() + 0.3, entity.getZ(),
                6, 0.15, 0.05, 0.15, 0.01);
    }
}
