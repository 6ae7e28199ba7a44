package dev.belteria.newwind.event;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.behavior.ClericClearInfestationBehavior;
import dev.belteria.newwind.entity.ai.behavior.ClericHealVillagerBehavior;
import dev.belteria.newwind.entity.ai.behavior.FishermanWaterWorkBehavior;
import dev.belteria.newwind.entity.ai.behavior.SeekClericForHealingBehavior;
import dev.belteria.newwind.entity.ai.goal.VillagerEatDailyGoal;
import dev.belteria.newwind.entity.ai.goal.VillagerMorningBuffGoal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

@EventBusSubscriber(modid = "newwind")
public final class VillagerLifeCycleEventHandler {

    private VillagerLifeCycleEventHandler() {}

    /** Brains that already have the behaviors; weak, so a dropped brain is forgotten. */
    private static final Set<Brain<?>> BRAINS_WITH_BEHAVIORS = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent
    public static void onVillagerJoinLevel(EntityJoinLevelEvent event) {
        if(event.getLevel().isClientSide()) return;

        if(event.getEntity() instanceof Villager villager) {
            addBrainBehaviors(villager);
            // Join events can repeat for the same villager, so goals are added only if absent to
            // avoid stacking. Both use priority 6.
            AiUtil.addGoalIfAbsent(villager.goalSelector,6, VillagerEatDailyGoal.class,
                    () -> new VillagerEatDailyGoal(villager));
            AiUtil.addGoalIfAbsent(villager.goalSelector,6, VillagerMorningBuffGoal.class,
                    () -> new VillagerMorningBuffGoal(villager));

        }
    }

    /**
     * Adds the brain behaviors once per brain: on join, and from the entity tick after the game
     * rebuilds the brain (a job taken or lost, grown up, cured). Each checks its own profession. A
     * hurt villager seeks a cleric at work or idle. WORK keeps the game's condition that a job site
     * is present, which addActivity would replace.
     */
    public static void addBrainBehaviors(Villager villager) {
        if (!BRAINS_WITH_BEHAVIORS.add(villager.getBrain())) return;
        villager.getBrain().addActivityWithConditions(Activity.WORK, ImmutableList.of(Pair.of(10, new ClericHealVillagerBehavior()),
                Pair.of(11, new ClericClearInfestationBehavior()), Pair.of(12, new FishermanWaterWorkBehavior()),
                Pair.of(13, new SeekClericForHealingBehavior())),
                ImmutableSet.of(Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT)));
        villager.getBrain().addActivity(Activity.IDLE, 10, ImmutableList.of(new SeekClericForHealingBehavior()));
    }

    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        if(event.getAbstractVillager() instanceof Villager villager) {
            // An index of -1 means no pending discount.
            int idx = villager.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX);
            // Any trade ends the discount, not just one on that offer. A negative special price
            // diff is raised back to 0, and an out-of-range index is simply cleared.
            if (idx < 0) return;
            var offers = villager.getOffers();
            if (idx < offers.size()) {
                var offer = offers.get(idx);
                int diff = offer.getSpecialPriceDiff();
                if (diff < 0) {
                    offer.addToSpecialPriceDiff(-diff);
                }
            }
            villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, -1);

        }
    }
}
