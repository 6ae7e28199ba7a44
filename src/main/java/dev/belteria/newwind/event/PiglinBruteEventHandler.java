/*
 * Makes piglin brutes sturdier. On the server, each incoming hit first resets the brute's
 * out-of-combat timer in OutOfCombatRegen. Damage is then capped unless it carries the
 * ABILITY_DAMAGE tag: melee at half the brute's max health, anything else at 2. tick heals 1
 * health per call, but only when the brute is hurt, has no target, and at least 100 ticks have
 * passed since its last hit.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.OutOfCombatRegen;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "newwind")
public final class PiglinBruteEventHandler {
    /**
     * 100 ticks is five seconds of game time.
     */
    private static final int OUT_OF_COMBAT_TICKS = 100;
    // Предел урона от не-ближних атак
    private static final float NON_MELEE_DAMAGE_CAP = 2.0F;
    // Предел урона ближней атаки — доля от максимального здоровья
    private static final float MELEE_FRACTION_CAP = 0.5F;

    private PiglinBruteEventHandler() {}

    @SubscribeEvent
    public static void onIncomingDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof PiglinBrute brute)) return;
        if (brute.level().isClientSide()) return;
        // The timer is marked before the ability and zero-damage exits, so even those hits
        // postpone regeneration.
        OutOfCombatRegen.markHurt(brute);

        if (event.getSource().is(ModTags.DamageTypes.ABILITY_DAMAGE)) return;
        float incoming = event.getNewDamage();
        if (incoming <= 0.0F) return;

        // With max health 50, a melee hit is capped at 25. An arrow that would deal 9 is cut to 2.
        float cap = isMeleeHit(event.getSource())
                ? brute.getMaxHealth() * MELEE_FRACTION_CAP
                : NON_MELEE_DAMAGE_CAP;
        if (incoming > cap) {
            // Damage at or below the cap passes through unchanged.
            event.setNewDamage(cap);
        }
    }

    // Вне боя брут понемногу восстанавливает здоровье
    public static void tick(PiglinBrute brute) {
        if (brute.getHealth() >= brute.getMaxHealth()) return;
        if (brute.getTarget() != null) return;
        if (OutOfCombatRegen.ticksSinceHurt(brute) < OUT_OF_COMBAT_TICKS) return;
        // Heals a flat 1 health per call until getHealth reaches getMaxHealth.
        brute.heal(1.0F);
    }

    /** Ближний бой — прямой источник и атакующий совпадают и это живое существо. */
    private static boolean isMeleeHit(DamageSource source) {
        // With an arrow the direct entity is the arrow and the attacker is the shooter, so it is
        // not melee. A hit with no entity at all is not melee either.
        Entity direct = source.getDirectEntity();
        Entity attacker = source.getEntity();
        return direct != null && attacker != null
                && direct == attacker && (direct instanceof LivingEntity);
    }
}
