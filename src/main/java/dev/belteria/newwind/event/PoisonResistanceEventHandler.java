package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModEffects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * С эффектом {@link ModEffects#POISON_RESISTANCE} отменяется периодический урон
 * от отравления (POISON или DEAD_MANS_POISON): урон без сущности-источника
 * с типом {@code magic} или {@code poison}.
 */
@EventBusSubscriber(modid = "newwind")
public class PoisonResistanceEventHandler {

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.hasEffect(ModEffects.POISON_RESISTANCE)) return;
        // Тик-урон исходит без attacker: у прямой атаки была бы сущность-источник.
        if (event.getSource().getEntity() != null) return;
        if (event.getSource().getDirectEntity() != null) return;

        String msgId = event.getSource().type().msgId();
        // Other damage types, such as wither, are never cancelled here.
        if (!msgId.equals("magic") && !msgId.equals("poison")) return;

        // Magic damage with no source is cancelled only while one of the two poisons is active.
        if (entity.hasEffect(MobEffects.POISON) ||
            entity.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            event.setCanceled(true);
            event.setAmount(0f);
        }
    }
}
