package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * WitchFallMitigationGoal
 *
 * Triggers when the witch has fallen more than 7 blocks and does not
 * already have Slow Falling. Applies Slow Falling to itself and plays a
 * potion-drinking animation from the offhand. No target required.
 *
 * Never fires while the witch is in lava.
 */
public class WitchFallMitigationGoal extends Goal {

    private static final float FALL_THRESHOLD = 7.0f; // blocks
    private static final int EFFECT_DURATION = 200;    // ticks = 10 seconds

    private final Witch witch;

    public WitchFallMitigationGoal(Witch witch) {
        this.witch = witch;
        // Only MOVE is claimed, so look and target goals keep running.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (witch.level().isClientSide()) return false;
        // Never fires from lava.
        if (witch.isInLava()) return false;
        if (witch.hasEffect(MobEffects.SLOW_FALLING)) return false;
        // The test is strictly greater, so a fall of exactly 7 blocks does not trigger.
        return witch.fallDistance > FALL_THRESHOLD;
    }

    @Override
    public void start() {
        // The effect is applied immediately; the drink is only visual.
        witch.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, EFFECT_DURATION, 0, false, true));
        // Drink from the offhand slot so the mainhand item stays in place
        witch.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.POTION));
        witch.startUsingItem(InteractionHand.OFF_HAND);
    }

    /**
     * The goal lasts only as long as the offhand drink is in use.
     */
    @Override
    public boolean canContinueToUse() { return witch.isUsingItem(); }

    @Override
    public void tick() {
        // Drinking sound while the potion is in use.
        AiUtil.throbDrinkSound(witch, witch.getRandom(), witch.getUseItemRemainingTicks(), 4, 0.5f);
    }

    @Override
    public void stop() {
        if (witch.isUsingItem()) witch.stopUsingItem();
        // The offhand is cleared so the potion is not left held after drinking.
        witch.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
    }
}
