package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.WanderingTrader;

/**
 * Wandering Traders won't drink milk (removing Invisibility + Fire Resistance) if they were
 * hit recently.
 */
public class GuardedDrinkMilkGoal extends Goal {
    /**
     * Effects are removed after 20 ticks of uninterrupted drinking.
     */
    private static final int DRINK_TICKS = 20;
    /** 15 in-game seconds (20 ticks/s × 15 s = 300 ticks). */
    private static final int HURT_SUPPRESS_TICKS = 300;

    private final WanderingTrader trader;
    private int drinkingTick;

    public GuardedDrinkMilkGoal(WanderingTrader trader) {
        this.trader = trader;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Refuse to drink milk if injured within the suppression window.
        if (AiUtil.recentlyHurt(this.trader, HURT_SUPPRESS_TICKS)) return false;
        // Only by day, and only while the trader is invisible.
        return this.trader.level().isDay() && this.trader.hasEffect(MobEffects.INVISIBILITY);
    }

    @Override
    public boolean canContinueToUse() {
        // Getting hurt, nightfall or losing invisibility aborts the drink. start then resets the
        // count for the next attempt.
        return this.canUse();
    }

    @Override
    public void start() {
        this.drinkingTick = 0;
    }

    @Override
    public void tick() {
        // Fire Resistance is removed together with Invisibility, even if it was gained separately.
        if (++this.drinkingTick >= DRINK_TICKS) {
            this.drinkingTick = 0;
            this.trader.removeEffect(MobEffects.INVISIBILITY);
            this.trader.removeEffect(MobEffects.FIRE_RESISTANCE);
        }
    }
}
