package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.util.NewWindConstants;

import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "newwind")
public class ModCombatEvents {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // The source's causing entity is checked, not the direct one. Any Zombie subclass also
        // matches.
        if (event.getSource().getEntity() instanceof Zombie zombie) {
            if (!zombie.getData(ModAttachments.IS_INFECTED)) return;

            Difficulty difficulty = zombie.level().getDifficulty();
            // Easy and Peaceful skip the effects, but an infected zombie's hits still deal their
            // normal damage.
            if (difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD) {
                LivingEntity victim = event.getEntity();
                // длительность эффектов в тиках
                int dur = NewWindConstants.INFECTED_ATTACK_EFFECT_DURATION_TICKS;
                // Amplifier 0 gives level I. Both effects use the same tick count, so they run out
                // together.
                victim.addEffect(new MobEffectInstance(MobEffects.CONFUSION, dur, 0));
                victim.addEffect(new MobEffectInstance(MobEffects.HUNGER, dur, 0));
            }
        }
    }
}
