/*
 * Has a wounded illager with no target stand still and drink a healing potion, healing it only
 * when the drink runs its full length. canUse gates on server side, no target, missing health, the
 * hurt grace window and a random roll. start saves the main hand, and the secondary stash when it
 * holds a potion, then puts a potion in hand. tick counts drinkTicks down, and stop puts the saved
 * stacks back and heals if the countdown reached zero. start must run before stop so the stored
 * stacks are set, and stop resets both to empty afterwards.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.EnumSet;
import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Illager version of the generic peaceful heal: mob drinks a HEALING potion when out of
 * combat and below full HP. Requires a 3-second damage grace window.
 */
public class IllagerOutOfCombatHealGoal extends Goal {

    private static final int HURT_GRACE = 60; // 3 seconds

    private final Mob mob;
    /**
     * Counts down from 32 in tick; reaching 0 ends the goal through canContinueToUse and tells
     * stop that the drink finished.
     */
    private int drinkTicks;
    private ItemStack storedMainHand = ItemStack.EMPTY;
    private ItemStack storedSecondary = ItemStack.EMPTY;

    public IllagerOutOfCombatHealGoal(Mob mob) {
        this.mob = mob;
        // Only MOVE is claimed, so goals using LOOK or TARGET can run alongside; navigation is
        // instead stopped again each tick.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** Pillagers keep their stash in a separate attachment from other illagers. Pick the right stash. */
    private Supplier<AttachmentType<ItemStack>> getSecondaryAttachment() {
        if (mob instanceof Pillager) {
            return ModAttachments.PILLAGER_SECONDARY_WEAPON;
        }
        return ModAttachments.SECONDARY_WEAPON;
    }

    @Override
    public boolean canUse() {
        if (mob.level().isClientSide()) return false;
        // Witches are not handled by this goal.
        if (mob instanceof Witch) return false;
        if (mob.getTarget() != null) return false;
        if (mob.getHealth() >= mob.getMaxHealth()) return false;
        if (AiUtil.recentlyHurt(mob, HURT_GRACE)) return false;
        // One chance in 40 each time this is checked, so a wounded idle illager does not start
        // drinking the moment it qualifies.
        return mob.getRandom().nextInt(40) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        if (!mob.isAlive()) return false;
        // Gaining a target mid-drink ends the goal with drinkTicks still above 0, so stop restores
        // the items but skips the heal.
        if (mob.getTarget() != null) return false;
        return drinkTicks > 0;
    }

    @Override
    public void start() {
        if (mob instanceof SpellcasterIllager spellcaster) {
            spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        mob.getNavigation().stop();
        var attach = getSecondaryAttachment();
        // Copies, so stop restores the stacks as they were at this point.
        storedMainHand = mob.getMainHandItem().copy();
        storedSecondary = mob.getData(attach).copy();
        ItemStack potion = PotionContents.createItemStack(Items.POTION, Potions.HEALING);
        if (storedSecondary.getItem() instanceof PotionItem) {
            // A potion in the secondary stash is replaced by the main-hand item while drinking.
            mob.setData(attach, storedMainHand);
        }
        mob.setItemInHand(InteractionHand.MAIN_HAND, potion);
        mob.startUsingItem(InteractionHand.MAIN_HAND);
        drinkTicks = 32;
    }

    @Override
    public void tick() {
        drinkTicks--;
        AiUtil.throbDrinkSound(mob, mob.getRandom(), drinkTicks, 4, 0.5F);
        mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        if (mob instanceof SpellcasterIllager spellcaster) {
            spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        if (mob.isUsingItem()) mob.stopUsingItem();
        var attach = getSecondaryAttachment();
        mob.setItemInHand(InteractionHand.MAIN_HAND, storedMainHand);
        // Writes back only in the case where start overwrote the stash, namely when the saved item
        // was a potion.
        if (storedSecondary.getItem() instanceof PotionItem) {
            mob.setData(attach, storedSecondary);
        }
        storedMainHand = ItemStack.EMPTY;
        storedSecondary = ItemStack.EMPTY;
        // Heals 8 health only after all 32 ticks; for example 10 of 20 health becomes 18.
        if (drinkTicks <= 0) {
            mob.heal(8.0F);
        }
    }
}
