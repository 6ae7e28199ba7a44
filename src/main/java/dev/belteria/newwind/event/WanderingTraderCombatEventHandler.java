/*
 * Makes wandering traders vanish when hurt and changes how they drink milk. When a trader joins a
 * server level, the game's milk-drinking UseItemGoal is replaced with GuardedDrinkMilkGoal. On any
 * damage not taken while already invisible, the trader turns invisible for 300 ticks, plays the
 * drink sound, bursts into particles, and every mob targeting it within 16 blocks drops that
 * target.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.GuardedDrinkMilkGoal;

import java.util.List;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "newwind")
public class WanderingTraderCombatEventHandler {

    private static final int COMBAT_INVIS_TICKS = 300;

    @SubscribeEvent
    public static void onTraderJoinLevel(EntityJoinLevelEvent event) {
        if(event.getLevel().isClientSide()) return;

        if(event.getEntity() instanceof WanderingTrader trader) {
            // The join event fires again each time the trader is loaded, so an existing
            // GuardedDrinkMilkGoal ends the handler before goals are removed or added twice.
            if(AiUtil.hasGoal(trader.goalSelector,
                    GuardedDrinkMilkGoal.class)) return;
            // Removes only UseItemGoals whose item is a milk bucket; other use-item goals stay,
            // and the replacement goes in at priority 1.
            trader.goalSelector.getAvailableGoals().removeIf(w -> {
                var goal = w.getGoal();
                return goal instanceof UseItemGoal<?> ug && ug.item.is(Items.MILK_BUCKET);
        });
            trader.goalSelector.addGoal(1,
                    new GuardedDrinkMilkGoal(trader));
        }
    }

    @SubscribeEvent
    public static void onTraderDamaged(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) return;

        // Being invisible already blocks the whole reaction, so repeated hits within the 300 ticks
        // do not restart the effect, replay the sound or reshow the particles.
        if (trader.level().isClientSide() || trader.hasEffect(MobEffects.INVISIBILITY)) return;
        // 300 ticks is 15 seconds at 20 ticks per second; the effect is non-ambient, with visible
        // particles and an icon. The damage itself is still applied.
        trader.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, COMBAT_INVIS_TICKS, 0, false, true, true));

        trader.level().playSound(null, trader.blockPosition(),
                SoundEvents.WANDERING_TRADER_DRINK_POTION, SoundSource.NEUTRAL,
                1.0f, 1.0f);

        if (trader.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.POOF,
                    trader.getX(), trader.getY() + 0.5, trader.getZ(),
                    30,
                    0.4, 0.6, 0.4, 0.02);

            serverLevel.sendParticles(
                    ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0xFF7F8B8C),
                    trader.getX(), trader.getY() + 1.0, trader.getZ(),
                    40,
                    0.5, 0.6, 0.5, 0.15);
        }

        // Only existing targets are cleared; mobs may pick the trader again on a later search.
        AABB bounds = trader.getBoundingBox().inflate(16.0);
        List<Mob> nearbyMobs = trader.level().getEntitiesOfClass(Mob.class, bounds);
        for (Mob mob : nearbyMobs) {
            if (mob.getTarget() == trader) {
                mob.setTarget(null);
            }
        }
    }
}
