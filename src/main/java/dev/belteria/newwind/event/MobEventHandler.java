/*
 * Adds custom AI goals to undead pathfinding mobs as they join a server level, and cancels any
 * target change where one undead mob would target another undead. Each goal goes through
 * AiUtil.addGoalIfAbsent keyed by its goal class, so a mob that joins again doesn't gain
 * duplicates. Immortality and candle avoidance go to every matching mob. The shield goal depends
 * on an attachment flag, and the return goal depends on a saved entity tag.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.CandleAvoidanceGoal;
import dev.belteria.newwind.entity.ai.goal.HeavyCavalryShieldGoal;
import dev.belteria.newwind.entity.ai.goal.ReturnToIncubatorGoal;
import dev.belteria.newwind.entity.ai.goal.UndeadImmortalityGoal;
import dev.belteria.newwind.util.NewWindEntityTags;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.PathfinderMob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

@EventBusSubscriber(modid = "newwind")
public class MobEventHandler {

    // =========================================================================
    // ENTITY SPAWN — inject custom AI goals into undead mobs
    // =========================================================================

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only a PathfinderMob provides the goal selector used here, and the undead type tag
        // narrows it further.
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (!mob.getType().is(EntityTypeTags.UNDEAD)) return;
        // Goals are added only on the server, so client-side copies of the mob get none.
        if (event.getLevel().isClientSide()) return;

        // Chỉ thêm một lần mỗi loại goal
        AiUtil.addGoalIfAbsent(mob.goalSelector, 0,
                UndeadImmortalityGoal.class, () -> new UndeadImmortalityGoal(mob));
        // Immortality and candle avoidance share priority 0, ahead of the shield goal at 2 and the
        // return goal at 5.
        AiUtil.addGoalIfAbsent(mob.goalSelector, 0,
                CandleAvoidanceGoal.class, () -> new CandleAvoidanceGoal(mob));

        // Heavy Cavalry: thêm shield goal nếu có attachment
        if (mob.getData(ModAttachments.IS_HEAVY_CAVALRY)) {
            // The flag is read from the mob's data attachment, so only mobs marked as heavy
            // cavalry get the shield goal.
            AiUtil.addGoalIfAbsent(mob.goalSelector, 2,
                    HeavyCavalryShieldGoal.class, () -> new HeavyCavalryShieldGoal(mob));
        }

        // Incubator zombies: the tag is saved with the mob but goals are not, so a zombie loaded
        // from disk gets its way home here too.
        if (mob.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) {
            AiUtil.addGoalIfAbsent(mob.goalSelector, 5,
                    ReturnToIncubatorGoal.class, () -> new ReturnToIncubatorGoal(mob, 1.0D));
        }
    }

    // =========================================================================
    // Targeting
    // =========================================================================

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (!event.getEntity().getType().is(EntityTypeTags.UNDEAD)) return;
        // A null new target means the target is being cleared, and that is always allowed through.
        if (event.getNewAboutToBeSetTarget() == null) return;
        if (!event.getNewAboutToBeSetTarget().getType().is(EntityTypeTags.UNDEAD)) return;
        // Cancelling keeps the mob's previous target, so an undead mob never switches onto another
        // undead one.
        event.setCanceled(true);
    }

}
