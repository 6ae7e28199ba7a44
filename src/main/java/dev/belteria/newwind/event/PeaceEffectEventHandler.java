/*
 * Carries out the peace effect in several layers. A damage hook marks mobs hit by an effect holder
 * with a permanent entity tag. The visibility and target-change hooks keep unmarked, non-boss mobs
 * from noticing or choosing a holder. tick clears targets that are already set. On the server,
 * undead mobs, creepers, endermen, piglins and piglin brutes that join the world also get a
 * PeaceRespectGoal at priority 0.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.PeaceRespectGoal;
import dev.belteria.newwind.registry.ModEffects;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

/**
 * Существа с {@link ModEffects#SCENT_OF_ETERNAL_PEACE} не притягивают агро мобов,
 * а существующие цели сбрасываются.
 * Моб, получивший урон от носителя эффекта, перестаёт его уважать навсегда.
 * Боссы никогда не подпадают под эффект.
 */
@EventBusSubscriber(modid = "newwind")
public class PeaceEffectEventHandler {

    /**
     * The entity tag is saved with the entity and nothing here removes it, so a broken truce lasts
     * until the entity is gone.
     */
    private static final String PEACE_BROKEN_TAG = "newwind_peace_broken";

    @SubscribeEvent
    public static void onEntityDamage(LivingDamageEvent.Post event) {
        // The causing entity is checked, so a projectile fired by a holder also breaks the peace.
        // Any damaged entity is tagged, but only the Mob checks read the tag.
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            if (attacker.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
                event.getEntity().addTag(PEACE_BROKEN_TAG);
            }
        }
    }

    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        // The effect is checked on the entity being looked at. Multiplying its visibility by 0.0
        // cuts the looking mob's detection of it to zero.
        if (event.getEntity().hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            if (event.getLookingEntity() instanceof Mob mob) {
                if (!mob.getTags().contains(PEACE_BROKEN_TAG) && !mob.getType().is(Tags.EntityTypes.BOSSES)) {
                    event.modifyVisibility(0.0);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onTargetChange(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            if (!mob.getTags().contains(PEACE_BROKEN_TAG) && !mob.getType().is(Tags.EntityTypes.BOSSES)) {
                LivingEntity newTarget = event.getNewAboutToBeSetTarget();
                // Only a switch to a holder is cancelled. Clearing a target (null) or choosing
                // someone else goes through.
                if (newTarget != null && newTarget.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals are added only on the server side.
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof Mob mob) {
            if (mob.getType().is(Tags.EntityTypes.BOSSES)) return;

            // Only these mob kinds get the extra goal. Other mobs rely on the visibility and
            // target-change hooks alone.
            boolean applicable = mob.getType().is(EntityTypeTags.UNDEAD) ||
                                 mob instanceof Creeper ||
                                 mob instanceof EnderMan ||
                                 mob instanceof Piglin ||
                                 mob instanceof PiglinBrute;

            if (applicable) {
                // Приоритет 0 гарантирует, что мы будем проверяться первыми
                AiUtil.addGoalIfAbsent(mob.goalSelector, 0, PeaceRespectGoal.class, () -> new PeaceRespectGoal(mob));
            }
        }
    }

    // Мгновенная реакция — обрабатываем цель каждый тик.
    public static void tick(Mob mob) {
        // A marked mob keeps whatever target it has.
        if (mob.getTags().contains(PEACE_BROKEN_TAG)) return;

        LivingEntity target = mob.getTarget();
        // Brain-driven mobs such as piglins may hold their target only in the ATTACK_TARGET
        // memory, so that memory is the fallback when getTarget is null.
        if (target == null) {
            if (!mob.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) return;
            target = mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (target == null) return;
        }

        // A target without the effect is left alone. The boss check comes after this, so a boss
        // always keeps its target.
        if (!target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) return;

        // Боссы игнорируют эффект
        if (mob.getType().is(Tags.EntityTypes.BOSSES)) return;

        // Сбрасываем все цели
        mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        // Both the brain memory and the goal-based target are cleared, so neither AI system can
        // keep attacking.
        mob.setTarget(null);
        mob.setAggressive(false);

        // Пиглины забывают злость; обычный пиглин переключается на любование предметом
        if (mob instanceof Piglin || mob instanceof PiglinBrute) {
            // ANGRY_AT is erased so the piglin's anger memory does not pick the holder again.
            mob.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
            if (mob instanceof Piglin piglin) {
                // The admiring memory expires after 20 ticks, which is one second.
                piglin.getBrain().setMemoryWithExpiry(MemoryModuleType.ADMIRING_ITEM, true, 20L);
                // Stops a crossbow charge that was already under way against the holder.
                piglin.setChargingCrossbow(false);
            }
        } else if (mob.isUsingItem()) {
            // Other mobs drop an item use in progress, such as a half-drawn bow.
            mob.stopUsingItem();
        }
    }
}
