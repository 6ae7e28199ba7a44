/*
 * Now and then shows a small particle above an adult villager whose brain has another villager as
 * its INTERACTION_TARGET. tick has no subscription here and must be called by the villager's
 * update. It passes through a period gate, a state check, a server-level check and a 20% roll
 * before emitDialogueParticle picks which particle to show.
 */
package dev.belteria.newwind.event;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;

public final class VillagerDialogueParticlesEventHandler {

    private static final int CHECK_PERIOD = 20;
    private static final float EMIT_CHANCE = 0.2f;

    private VillagerDialogueParticlesEventHandler() {}

    public static void tick(Villager villager) {
        // Adding the entity id staggers villagers so they do not all run the check on the same
        // tick; each villager checks once every 20 ticks.
        if ((villager.tickCount + villager.getId()) % CHECK_PERIOD != 0) return;

        if (villager.isBaby() || !villager.isAlive()) return;
        if (!(villager.level() instanceof ServerLevel serverLevel)) return;

        Optional<LivingEntity> target = villager.getBrain()
                .getMemory(MemoryModuleType.INTERACTION_TARGET);
        if (target.isEmpty() || !(target.get() instanceof Villager)) return;

        // About one check in five passes, so a talking villager averages one particle per 100
        // ticks.
        if (villager.getRandom().nextFloat() >= EMIT_CHANCE) return;

        emitDialogueParticle(serverLevel, villager);
    }

    private static void emitDialogueParticle(ServerLevel level, Villager villager) {
        // A roll of 0–39 gives happy particles (40%), 40–64 a note (25%), 65–89 a heart (25%) and
        // 90–99 an angry face (10%).
        int roll = villager.getRandom().nextInt(100);
        double x = villager.getX();
        double y = villager.getEyeY() + 0.45;
        double z = villager.getZ();

        if (roll < 40) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 2, 0.2, 0.1, 0.2, 0.0);
        } else if (roll < 65) {
            double pitch = villager.getRandom().nextDouble();
            // With a count of 0 the first offset becomes the particle's x motion value, which the
            // note particle uses to choose its colour, so a random value in [0, 1) gives a random
            // hue.
            level.sendParticles(ParticleTypes.NOTE, x, y, z, 0, pitch, 0.0, 0.0, 1.0);
        } else if (roll < 90) {
            level.sendParticles(ParticleTypes.HEART, x, y, z, 1, 0.15, 0.05, 0.15, 0.0);
        } else {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 1, 0.1, 0.1, 0.1, 0.0);
        }
    }
}
