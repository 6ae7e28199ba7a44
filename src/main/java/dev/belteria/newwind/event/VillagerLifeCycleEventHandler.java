package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.behavior.ClericClearInfestationBehavior;
import dev.belteria.newwind.entity.ai.behavior.ClericHealVillagerBehavior;
import dev.belteria.newwind.entity.ai.behavior.FishermanWaterWorkBehavior;
import dev.belteria.newwind.entity.ai.behavior.SeekClericForHealingBehavior;
import dev.belteria.newwind.entity.ai.goal.VillagerEatDailyGoal;
import dev.belteria.newwind.entity.ai.goal.VillagerMorningBuffGoal;

import java.util.List;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

@EventBusSubscriber(modid = "newwind")
public final class VillagerLifeCycleEventHandler {

    private VillagerLifeCycleEventHandler() {}


    @SubscribeEvent
    public static void onVillagerJoinLevel(EntityJoinLevelEvent event) {
        if(event.getLevel().isClientSide()) return;

        if(event.getEntity() instanceof Villager villager) {
            // The brain behaviors go in once, on the first join (before the eat goal exists). Each
            // checks its own profession, so a villager that takes a job later is covered too. A
            // hurt villager seeks a cleric at work or idle.
            if (!AiUtil.hasGoal(villager.goalSelector, VillagerEatDailyGoal.class)) {
                villager.getBrain().addActivity(Activity.WORK, 10, List.of(new ClericHealVillagerBehavior(),
                        new ClericClearInfestationBehavior(), new FishermanWaterWorkBehavior(),
                        new SeekClericForHealingBehavior()));
                villager.getBrain().addActivity(Activity.IDLE, 10, List.of(new SeekClericForHealingBehavior()));
            }
            // Join events can repeat for the same villager, so goals are added only if absent to
            // avoid stacking. Both use priority 6.
            AiUtil.addGoalIfAbsent(villager.goalSelector,6, VillagerEatDailyGoal.class,
                    () -> new VillagerEatDailyGoal(villager));
            AiUtil.addGoalIfAbsent(villager.goalSelector,6, VillagerMorningBuffGoal.class,
                    () -> new VillagerMorningBuffGoal(villager));

        }
    }

    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        if(event.getAbstractVillager() instanceof Villager v) {
            // An index of -1 means no pending discount.
            int idx = v.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX);
            // Any trade ends the discount, not just one on that offer. A negative special price
            // diff is raised back to 0, and an out-of-range index is simply cleared.
            if (idx < 0) return;
            var offers = v.getOffers();
            if (idx < offers.size()) {
                var offer = offers.get(idx);
                int diff = offer.getSpecialPriceDiff();
                if (diff < 0) {
                    offer.addToSpecialPriceDiff(-diff);
                }
            }
            v.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, -1);

        }
    }
}
