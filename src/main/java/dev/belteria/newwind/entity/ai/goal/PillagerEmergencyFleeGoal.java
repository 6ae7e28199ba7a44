/*
 * Makes a badly wounded pillager facing a threat drop its target, drink an invisibility potion for
 * 32 ticks and run from that threat. canUse records the threat it finds for tick to use, and start
 * swaps a potion into the main hand, keeping the returned stack. tick counts the drink down and
 * plans a new flee path whenever the last one is done. stop restores the weapon and, only if the
 * drink ran out, grants invisibility and sets the retreat state with a cooldown.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.PillagerRetreatState;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

/**
 * Emergency flee: when pillager health is at or below the threshold and a threat is
 * present, they drink an invisibility potion while fleeing from the threat.
 */
public class PillagerEmergencyFleeGoal extends Goal {

    /**
     * 4 health, two hearts; anything above it makes canUse refuse.
     */
    private static final float FLEE_HP_THRESHOLD = 4.0f;
    private static final int DRINK_TICKS = 32;
    private static final int FLEE_RADIUS = 16;
    private static final int FLEE_VERTICAL = 7;
    private static final double FLEE_SPEED = 1.2;
    /**
     * 20 ticks × 20 = 400 ticks.
     */
    private static final int INVISIBILITY_TICKS = 20 * 20; // 20s to disengage

    private final Pillager pillager;
    private int drinkTime;
    private LivingEntity threat;
    private ItemStack originalWeapon = ItemStack.EMPTY;

    public PillagerEmergencyFleeGoal(Pillager pillager) {
        this.pillager = pillager;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates keep drinkTime in step with real ticks.
        return true;
    }

    @Override
    public boolean canUse() {
        if (pillager.level().isClientSide()) return false;
        if (pillager.getHealth() > FLEE_HP_THRESHOLD) return false;
        // Being invisible already or in the retreat cooldown blocks a restart, so the goal does
        // not chain right after its own stop.
        if (pillager.hasEffect(MobEffects.INVISIBILITY)) return false;
        if (PillagerRetreatState.cooldown(pillager) > 0) return false;
        // Stored as a side effect of the check, and read later in tick.
        threat = AiUtil.currentThreat(pillager);
        return threat != null;
    }

    @Override
    public boolean canContinueToUse() {
        return drinkTime > 0;
    }

    @Override
    public void start() {
        pillager.setTarget(null);
        var potion = PotionContents.createItemStack(Items.POTION, Potions.INVISIBILITY);
        originalWeapon = AiUtil.swapToPotion(pillager, InteractionHand.MAIN_HAND, potion);
        drinkTime = DRINK_TICKS;
    }

    @Override
    public void tick() {
        // The drink ends here, a tick before the potion would finish, so the goal's invisibility
        // applies and not the potion's.
        if (--drinkTime <= 0) pillager.stopUsingItem();
        // A new path is asked for only once the old one ends, so the flee destination is not
        // rerolled every tick.
        if (pillager.getNavigation().isDone() && threat != null) {
            AiUtil.fleeAwayFrom(pillager, threat, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
        originalWeapon = ItemStack.EMPTY;
        // If the goal is stopped early, drinkTime stays above 0 and neither invisibility nor the
        // cooldown is granted.
        if (drinkTime <= 0) {
            pillager.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, INVISIBILITY_TICKS, 0, false, true));
            // 600 is passed as the cooldown, which canUse reads back through
            // PillagerRetreatState.cooldown.
            PillagerRetreatState.activateWithCooldown(pillager, 600);
        }
        threat = null;
    }
}
