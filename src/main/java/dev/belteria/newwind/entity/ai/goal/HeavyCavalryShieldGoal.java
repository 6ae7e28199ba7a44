package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Items;

/**
 * Keeps the heavy cavalry's off-hand shield engaged whenever the illager is
 * either advancing or in close melee range.
 */
public class HeavyCavalryShieldGoal extends Goal {

    /**
     * Compared against squared distance, so 36.0 means 6 blocks.
     */
    private static final double CLOSE_RANGE_SQR = 6.0 * 6.0; // engage shield within 6 blocks

    private final Mob mob;

    public HeavyCavalryShieldGoal(Mob mob) {
        this.mob = mob;
        // No flags are claimed, so this goal can run alongside movement, look and attack goals
        // without blocking them.
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates make the advancing timer count real ticks.
        return true;
    }

    @Override
    public boolean canUse() {
        if (!mob.getData(ModAttachments.IS_HEAVY_CAVALRY)) return false;
        if (!mob.getOffhandItem().is(Items.SHIELD)) return false;
        if (mob.getMainHandItem().getItem() instanceof BowItem) return false;

        int advancing = mob.getData(ModAttachments.ADVANCING_TIMER);
        // Any remaining advancing ticks keep the shield up regardless of distance or whether there
        // is a target.
        if (advancing > 0) return true;

        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.distanceToSqr(target) < CLOSE_RANGE_SQR;
    }

    @Override
    public boolean canContinueToUse() {
        // canUse has no random gate, so re-running it each tick is enough. Once the advancing
        // timer runs out, the shield drops unless a live target is within 6 blocks.
        return canUse();
    }

    @Override
    public void start() {
        mob.startUsingItem(InteractionHand.OFF_HAND);
    }

    @Override
    public void stop() {
        // Only the off-hand use is ended, so a main-hand use is never cut short here.
        if (mob.isUsingItem() && mob.getUsedItemHand() == InteractionHand.OFF_HAND) {
            mob.stopUsingItem();
        }
    }

    @Override
    public void tick() {
        // Consume one advancing tick so the window actually closes.
        int advancing = mob.getData(ModAttachments.ADVANCING_TIMER);
        if (advancing > 0) mob.setData(ModAttachments.ADVANCING_TIMER, advancing - 1);
        // Force the shield back up if it was lowered while we still qualify.
        if (!mob.isUsingItem() || mob.getUsedItemHand() != InteractionHand.OFF_HAND) {
            mob.startUsingItem(InteractionHand.OFF_HAND);
        }
    }

    @Override
    public boolean isInterruptable() {
        return true;
    }
}
