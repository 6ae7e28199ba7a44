package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

/**
 * VindicatorGapCloserGoal
 *
 * Fires when the vindicator has a living target at distance > 8 blocks
 * and JUMP_BOOST is not already active.
 *
 * Drinks two potions in a row: the first gives instant health, the second
 * JUMP_BOOST. The held weapon is stashed in SECONDARY_WEAPON while drinking
 * and restored when the goal stops. After the second drink an internal
 * 200-tick cooldown blocks the goal until {@link #tickCooldown()} has
 * worn it down.
 */
public class VindicatorGapCloserGoal extends Goal {

    // ── Configuration ─────────────────────────────────────────────────────────

    private static final double FAR_DSQ = 8.0 * 8.0; // > 8 blocks
    /**
     * tickCooldown() subtracts 4 per call, so 200 takes 50 calls to clear.
     */
    private static final int INTERNAL_COOLDOWN = 200;

    // ── Timing constants ──────────────────────────────────────────────────────

    /** Ticks per potion-drink phase. */
    private static final int DRINK_TICKS = 21;

    /**
     * Duration of the JUMP_BOOST effect applied after the leap potion
     * completes: {@value #LEAP_DURATION} ticks (12 s).
     */
    private static final int LEAP_DURATION = 20 * 12; // 12 seconds

    // ── State machine ─────────────────────────────────────────────────────────

    private enum Phase { HEAL_DRINK, LEAP_DRINK, DONE }

    private final Vindicator vindicator;

    private Phase currentPhase = Phase.DONE;
    private int phaseTicks = 0;
    private int cooldown = 0; // internal gate after the leap drink

    /** Fresh standby potion stored back into SECONDARY_WEAPON. */
    private static ItemStack freshStandbyPotion() {
        return PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH);
    }

    // ── Construction ──────────────────────────────────────────────────────────

    public VindicatorGapCloserGoal(Vindicator vindicator) {
        this.vindicator = vindicator;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates make phaseTicks count real ticks. Each drink takes 21 ticks, so 42 in
        // total.
        return true;
    }

    // ── Trigger conditions ────────────────────────────────────────────────────

    @Override
    public boolean canUse() {
        if (vindicator.level().isClientSide()) return false;
        // cooldown only drops through tickCooldown(). This class never calls it itself.
        if (cooldown > 0) return false; // internal gate still running
        if (vindicator.hasEffect(MobEffects.JUMP)) return false; // leap buff active
        LivingEntity target = vindicator.getTarget();
        if (target == null || !target.isAlive()) return false;
        // The distance is squared, so the goal fires above 64, which means more than 8 blocks.
        return vindicator.distanceToSqr(target) > FAR_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        // If the target is lost mid-drink, the goal ends before the leap, and no cooldown is set.
        return currentPhase != Phase.DONE && vindicator.isAlive() && vindicator.getTarget() != null;
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void start() {
        // Stash the current mainhand weapon in SECONDARY_WEAPON before drinking.
        ItemStack axe = vindicator.getMainHandItem().copy();
        // The weapon is copied before beginDrink() puts a potion in the main hand.
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, axe);
        currentPhase = Phase.HEAL_DRINK;
        phaseTicks = DRINK_TICKS;
        beginDrink();
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        // Once DONE, phaseTicks stays 0 and tick does nothing.
        if (phaseTicks <= 0) return;
        phaseTicks--;
        AiUtil.throbDrinkSound(vindicator, vindicator.getRandom(), phaseTicks, 4, 0.5f);
        // The order is HEAL_DRINK, then LEAP_DRINK, then DONE.
        if (phaseTicks == 0) advancePhase();
    }

    @Override
    public void stop() {
        if (vindicator.isUsingItem()) vindicator.stopUsingItem();

        // Restore the axe to mainhand — same model as VindicatorPotionBuffGoal.
        ItemStack axe = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        // If nothing was stashed, whatever is in the hand is left there.
        if (!axe.isEmpty()) {
            vindicator.setItemInHand(InteractionHand.MAIN_HAND, axe);
        }

        // SECONDARY_WEAPON always ends holding a standby potion. VindicatorPotionBuffGoal copies
        // it into the hand.
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, freshStandbyPotion());

        currentPhase = Phase.DONE;
        phaseTicks = 0;
        // cooldown is set only when the leap drink completes (see advancePhase).
    }

    // ── Cooldown ──────────────────────────────────────────────────────────────

    /** Reduces the internal cooldown by 4 ticks per call. */
    public void tickCooldown() {
        // The value is clamped at 0, so 200 reaches 0 after 50 calls.
        if (cooldown > 0) cooldown = Math.max(0, cooldown - 4);
    }

    // ── Internals ─────────────────────────────────────────────────────────────

    private void advancePhase() {
        if (currentPhase == Phase.HEAL_DRINK) {
            // Apply instant heal.
            vindicator.addEffect(new MobEffectInstance(MobEffects.HEAL, 1, 1));

            currentPhase = Phase.LEAP_DRINK;
            phaseTicks = DRINK_TICKS;
            beginDrink();
        } else if (currentPhase == Phase.LEAP_DRINK) {
            // Apply JUMP_BOOST.
            vindicator.addEffect(new MobEffectInstance(MobEffects.JUMP, LEAP_DURATION, 1));

            currentPhase = Phase.DONE;
            cooldown = INTERNAL_COOLDOWN;
        }
    }

    private void beginDrink() {
        // The potion in hand drives the drinking animation. The heal and leap effects are added in
        // advancePhase().
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POTION));
        vindicator.startUsingItem(InteractionHand.MAIN_HAND);
    }
}
