/*
 * Heals zombies outside combat. Damage events record a hit through OutOfCombatRegen, and tick
 * heals a living, injured zombie once the ticks since that hit reach the warmup and land on the
 * heal period.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.util.OutOfCombatRegen;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Out-of-combat regeneration for zombies. After a short warmup without taking
 * damage, the zombie heals on a steady tick, twice as much on Hard difficulty.
 */
@EventBusSubscriber(modid = "newwind")
public final class ZombieRegenerationEventHandler {

    private static final int WARMUP_TICKS = 60;
    private static final int HEAL_PERIOD = 20;

    private ZombieRegenerationEventHandler() {}

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof Zombie zombie) {
            OutOfCombatRegen.markHurt(zombie);
        }
    }

    public static void tick(Zombie zombie) {
        if (!zombie.isAlive()) return;
        // A zombie at full health is never healed further.
        if (zombie.getHealth() >= zombie.getMaxHealth()) return;

        int idle = OutOfCombatRegen.ticksSinceHurt(zombie);
        // With a warmup of 60 and a period of 20, healing happens at 60, 80 and 100 idle ticks; at
        // 59 or 61 to 79 it does not.
        if (idle < WARMUP_TICKS || idle % HEAL_PERIOD != 0) return;

        // On Hard difficulty 2.0 health is restored per heal; on any other difficulty it is 1.0.
        zombie.heal(zombie.level().getDifficulty() == Difficulty.HARD ? 2.0F : 1.0F);
    }
}
