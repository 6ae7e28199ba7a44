package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModEffects;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Pillager weapon swapping AI Goal.
 * Trigger conditions:
 * 1. Distance to target <= 4 blocks AND crossbow? -> Switch to melee
 * 2. Distance to target >= 7 blocks AND melee? -> Switch to crossbow
 * In-game performance optimization: Empty tick method, logic only triggers in Start()
 */
public class PillagerWeaponSwapGoal extends Goal {
    /**
     * Both thresholds are squared distances: 16 is 4 blocks and 49 is 7 blocks. Between 4 and 7
     * blocks neither swap fires, so a pillager near one threshold does not keep flipping weapons.
     */
    private static final double SWITCH_TO_SWORD_DSQ = 16.0D;
    private static final double SWITCH_TO_CROSSBOW_DSQ = 49.0D;

    private final Pillager pillager;

    public PillagerWeaponSwapGoal(Pillager pillager) {
        this.pillager = pillager;
        // No control flags: this goal never blocks movement, look or attack goals
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        // 1. Server side only, and only with a target
        if (this.pillager.level().isClientSide() || this.pillager.getTarget() == null) {
            return false;
        }

        // 2. Cooldown check: avoid frequent flipping around the switch distances
        int currentCooldown = this.pillager.getData(ModAttachments.ILLAGER_COOLDOWNS);
        // Any positive value blocks the swap. start() sets it to 40 after every swap.
        if (currentCooldown > 0) {
            return false;
        }

        // 3. Scent of eternal peace check
        var target = this.pillager.getTarget();
        // If player has scent of peace
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            // If pillager hasn't been broken yet, stop and don't switch weapons
            if (!this.pillager.getTags().contains("newwind_peace_broken")) {
                return false;
            }
        }

        // The distance stays squared so it can be compared with the squared thresholds without a
        // square root.
        double dsq = this.pillager.distanceToSqr(target);
        // Check current weapon type (rigorous source: crossbow class)
        boolean isCrossbow = this.pillager.getMainHandItem().getItem() instanceof CrossbowItem;

        // Check trigger conditions
        return (dsq <= SWITCH_TO_SWORD_DSQ && isCrossbow) || (dsq >= SWITCH_TO_CROSSBOW_DSQ && !isCrossbow);
    }

    @Override
    public boolean canContinueToUse() {
        // Weapon swapping is a one-shot operation, don't execute twice in a row
        return false;
    }

    @Override
    public void start() {
        ItemStack currentItem = this.pillager.getMainHandItem();
        // Read before the hand is replaced, so the old weapon is the one that gets stored below.
        boolean wasCrossbow = currentItem.getItem() instanceof CrossbowItem;

        // Get stored second weapon from Attachment
        ItemStack secondaryWeapon = this.pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON);

        // [Critical] Force stop current action
        if (wasCrossbow) {
            // Charging stops before the crossbow leaves the hand. Otherwise the use or charge
            // state would stay on the new weapon.
            this.pillager.stopUsingItem();
            // With the secondary slot empty on the first swap, the pillager gets a fresh iron
            // sword or crossbow, and its current weapon fills the slot.
            this.pillager.setChargingCrossbow(false); // Ensure animation finished displaying
        }

        // --- Execute swap ---
        if (secondaryWeapon.isEmpty()) {
            // Cold start protection: if second weapon wasn't initialized, give an Iron Sword or Crossbow
            secondaryWeapon = new ItemStack(wasCrossbow ? Items.IRON_SWORD : Items.CROSSBOW);
        }

        // Set new weapon to hand
        this.pillager.setItemInHand(InteractionHand.MAIN_HAND, secondaryWeapon.copy());

        // Store old item to Attachments.
        // Now different pillagers store their own old weapons locally.
        this.pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON, currentItem.copy());

        // Set 40-tick cooldown
        this.pillager.setData(ModAttachments.ILLAGER_COOLDOWNS, 40);
    }
}
