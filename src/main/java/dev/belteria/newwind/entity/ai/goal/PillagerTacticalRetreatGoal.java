package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.PillagerRetreatState;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

/**
 * Tactical retreat goal, run while the pillager's retreat state is active and it
 * was hurt recently. The pillager drinks an invisibility potion and then flees from
 * the recorded attacker until the invisibility duration has passed.
 *
 * The flee target and retreat flag are stored by {@link PillagerRetreatState}.
 */
public class PillagerTacticalRetreatGoal extends Goal {

    private static final int DRINK_TICKS = 32;
    private static final int INVISIBILITY_TICKS = 20 * 8;
    private static final int FLEE_RADIUS = 16;
    private static final int FLEE_VERTICAL = 7;
    private static final double FLEE_SPEED = 1.4;
    /**
     * 100 ticks is 5 seconds since the last hurt.
     */
    private static final int STALE_FLAG_TICKS = 100; // 5s — the retreat flag expires otherwise

    private final Pillager pillager;

    private int drinkTime = 0;
    private int retreatTimer = 0;
    private UUID attackerUUID = null;
    private ItemStack originalWeapon = ItemStack.EMPTY;

    public PillagerTacticalRetreatGoal(Pillager pillager) {
        this.pillager = pillager;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates make the drink and retreat timers count real ticks.
        return true;
    }

    @Override
    public boolean canUse() {
        if (pillager.level().isClientSide()) return false;
        // Any active invisibility, including the one from the emergency flee, blocks entry.
        if (pillager.hasEffect(MobEffects.INVISIBILITY)) return false;
        PillagerRetreatState state = PillagerRetreatState.read(pillager);
        if (state.cooldown() > 0) return false;
        if (!state.active()) return false;
        if (AiUtil.ticksSinceLastHurt(pillager) > STALE_FLAG_TICKS) {
            // canUse clears a stale retreat flag as a side effect, so the goal cannot trigger
            // later from an old hit.
            PillagerRetreatState.clear(pillager);
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends when both timers reach zero, or as soon as the retreat state is cleared
        // elsewhere.
        return (drinkTime > 0 || retreatTimer > 0) && PillagerRetreatState.isActive(pillager);
    }

    @Override
    public void start() {
        // Remember who to flee from.
        attackerUUID = PillagerRetreatState.attacker(pillager);
        ItemStack potion = PotionContents.createItemStack(Items.POTION, Potions.INVISIBILITY);
        originalWeapon = AiUtil.swapToPotion(pillager, InteractionHand.MAIN_HAND, potion);
        drinkTime = DRINK_TICKS;
        // retreatTimer stays 0 during the drink phase. The flee phase starts only once the drink
        // completes.
        retreatTimer = 0;
        // Drop any current target; fleeing should be the only active behavior.
        pillager.setTarget(null);
    }

    @Override
    public void tick() {
        if (!(pillager.level() instanceof ServerLevel serverLevel)) return;

        // Drink phase: 32 ticks, then on the tick it reaches 0 the weapon is returned and 160
        // ticks (8 s) of invisibility begin. Fleeing starts on the following tick.
        if (drinkTime > 0) {
            drinkTime--;
            if (drinkTime <= 0) {
                AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
                // The backup is used up here, so stop() passes EMPTY afterwards.
                originalWeapon = ItemStack.EMPTY;
                pillager.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, INVISIBILITY_TICKS, 0, false, true));
                retreatTimer = INVISIBILITY_TICKS;
            }
            return;
        }

        retreatTimer--;
        // The attacker is looked up by UUID each tick. If it is gone or unloaded, the timer still
        // runs down but no flee path is set.
        Entity attacker = attackerUUID != null ? serverLevel.getEntity(attackerUUID) : null;
        if (attacker != null && pillager.getNavigation().isDone()) {
            AiUtil.fleeAwayFrom(pillager, attacker, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
        originalWeapon = ItemStack.EMPTY;
        // Clear the retreat state; the cooldown blocks re-entry for 300 ticks.
        PillagerRetreatState.clearAndSetCooldown(pillager, 300);
        drinkTime = 0;
        retreatTimer = 0;
        attackerUUID = null;
        // Stopping navigation ends any flee path still in progress.
        pillager.getNavigation().stop();
    }
}
