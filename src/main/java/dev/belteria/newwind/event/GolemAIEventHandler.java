package dev.belteria.newwind.event;

import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.ExtendedReachMeleeAttackGoal;
import dev.belteria.newwind.entity.ai.goal.RepairAtBlacksmithGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Every iron golem that joins the server level has its vanilla MeleeAttackGoal swapped for
 * ExtendedReachMeleeAttackGoal at the same priority, and gets RepairAtBlacksmithGoal.
 */
@EventBusSubscriber(modid = "newwind")
public class GolemAIEventHandler {

    @SubscribeEvent
    public static void onGolemJoinWorld(EntityJoinLevelEvent event) {
        // Goals run only on the server, so client-side copies of the golem are left untouched.
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof IronGolem golem) {
            // Collect goals to remove first to avoid concurrent modification of the set
            List<WrappedGoal> toRemove = new ArrayList<>();

            for (WrappedGoal wrappedGoal : golem.goalSelector.getAvailableGoals()) {
                Goal goal = wrappedGoal.getGoal();

                // Exact class match: only the vanilla MeleeAttackGoal is replaced, subclasses are left alone
                if (goal.getClass() == MeleeAttackGoal.class) {
                    toRemove.add(wrappedGoal);
                }
            }

            for (WrappedGoal wrappedGoal : toRemove) {
                // The priority is read before removal so the replacement keeps the old goal's
                // place in the selector's ordering.
                int originalPriority = wrappedGoal.getPriority();

                golem.goalSelector.removeGoal(wrappedGoal.getGoal());
                // The arguments are speed modifier 1.0 and keep chasing the target even when it is
                // out of sight.
                golem.goalSelector.addGoal(originalPriority,
                        new ExtendedReachMeleeAttackGoal(golem, 1.0D, true));
            }

            // Priority 2, below the melee goal, which takes over once a target appears. The goal
            // itself skips golems built by players, so only naturally spawned ones use it.
            AiUtil.addGoalIfAbsent(golem.goalSelector, 2, RepairAtBlacksmithGoal.class,
                    () -> new RepairAtBlacksmithGoal(golem));
        }
    }
}
