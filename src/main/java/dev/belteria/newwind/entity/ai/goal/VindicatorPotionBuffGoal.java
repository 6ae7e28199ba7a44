package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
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
 * VindicatorPotionBuffGoal
 *
 * Rolls for a random effect—Strength, Speed, Regeneration, Leaping—
 * stows the axe as SECONDARY_WEAPON, swaps the potion into
 * mainhand and drinks for 21 ticks while approaching the target.
 * On stop the axe is restored, a fresh potion is stored again, the
 * effect is applied if the drink finished, and VINDICATOR_BUFF_TICKS
 * is set to 300.
 */
public class VindicatorPotionBuffGoal extends Goal {

    private final Vindicator vindicator;
    private int drinkTicks;
    private Holder<MobEffect> selectedEffect;

    // ── Construction ──────────────────────────────────────────────────────────

    public VindicatorPotionBuffGoal(Vindicator vindicator) {
        this.vindicator = vindicator;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static ItemStack freshPotion() {
        return PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates keep drinkTicks in step with real ticks.
        return true;
    }

    // ── Trigger conditions ────────────────────────────────────────────────────

    @Override
    public boolean canUse() {
        if (vindicator.level().isClientSide()) return false;
        if (vindicator.getTarget() == null) return false;
        // Wait for the buff cooldown to reach zero.
        return vindicator.getData(ModAttachments.VINDICATOR_BUFF_TICKS) <= 0;
    }

    @Override
    public boolean canContinueToUse() {
        // If the target is lost or the vindicator dies, the drink ends early.
        return drinkTicks > 0 && vindicator.getTarget() != null && vindicator.isAlive();
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void start() {
        List<Holder<MobEffect>> effects = List.of(
                MobEffects.DAMAGE_BOOST,
                MobEffects.MOVEMENT_SPEED,
                MobEffects.REGENERATION,
                MobEffects.JUMP
        );
        // Each of the four effects has an equal chance.
        selectedEffect = Util.getRandom(effects, vindicator.getRandom());

        // Swap potion into mainhand and start drinking,
        // stashing the weapon as SECONDARY_WEAPON.
        ItemStack axe = vindicator.getMainHandItem().copy();
        // Between runs, SECONDARY_WEAPON holds the standby potion. It is copied so the hand and
        // the attachment do not share one stack.
        ItemStack potion = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        if (potion.isEmpty()) {
            potion = freshPotion();
        } else {
            potion = potion.copy();
        }
        // The weapon copy is stored before the potion replaces it in the hand.
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, axe);
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, potion);
        vindicator.startUsingItem(InteractionHand.MAIN_HAND);

        // tick() decrements before it checks, so drinkTicks hits 0 on the 21st tick, and
        // canContinueToUse then ends the goal.
        drinkTicks = 21;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        drinkTicks--;
        AiUtil.throbDrinkSound(vindicator, vindicator.getRandom(), drinkTicks, 4, 0.5f);

        LivingEntity target = vindicator.getTarget();
        if (target != null) {
            vindicator.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Speed 0.5 keeps the vindicator closing in while it drinks.
            vindicator.getNavigation().moveTo(target, 0.5);
        }
    }

    @Override
    public void stop() {
        // Read before the clean-up. A drink that was cut short gives no effect but still restarts
        // the cooldown.
        boolean completed = drinkTicks <= 0 && selectedEffect != null;
        if (vindicator.isUsingItem()) vindicator.stopUsingItem();

        // Return the axe to the mainhand and re-arm standby potion
        ItemStack axe = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, axe);
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, freshPotion());

        if (completed) {
            // 240 ticks is 12 s. Amplifier 1 means level II.
            vindicator.addEffect(new MobEffectInstance(selectedEffect, 240, 1));
        }
        // Restart the buff cooldown.
        vindicator.setData(ModAttachments.VINDICATOR_BUFF_TICKS, 300);
    }
}
