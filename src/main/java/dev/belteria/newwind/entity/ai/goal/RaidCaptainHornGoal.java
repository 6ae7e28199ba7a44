/*
 * Plays a goat-horn rally for an illager wearing a banner on its head. canUse requires the server
 * side, a live target, a zero horn cooldown and a one-in-60 roll. start stashes the main-hand
 * item, gives the captain a goat horn, plays a horn sound and sets a 40-step countdown. tick
 * counts down, holds the captain still and emits note particles. stop restores the stashed item;
 * only if the countdown finished does it buff nearby illagers and set a random cooldown.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/**
 * Raid captain rally / battle horn.
 * Uses vanilla {@link Items#GOAT_HORN} with gated cooldown + short charge animation.
 */
public class RaidCaptainHornGoal extends Goal {
    private final AbstractIllager captain;
    /**
     * Steps left in the horn animation; stop reads it to tell a full play (<= 0) from an
     * interruption.
     */
    private int animTick;
    /** Saved main-hand contents, restored when the horn ends. */
    private ItemStack stashedMainHand = ItemStack.EMPTY;

    public RaidCaptainHornGoal(AbstractIllager captain) {
        this.captain = captain;
        // MOVE and LOOK keep other movement and look goals from running while the horn plays.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (captain.level().isClientSide()) {
            return false;
        }
        if (!(captain.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof BannerItem)) {
            return false;
        }
        if (captain.getTarget() == null || !captain.getTarget().isAlive()) {
            return false;
        }
        if (captain.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN) > 0) {
            return false;
        }
        // Reached only after every gate above passes, so about one evaluation in 60 starts the
        // horn.
        return captain.getRandom().nextInt(60) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return animTick > 0 && captain.isAlive();
    }

    @Override
    public void start() {
        if (captain instanceof SpellcasterIllager spell) {
            spell.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        captain.getNavigation().stop();
        // A copy, so the stack put back in stop does not depend on the hand stack that the horn
        // replaces.
        stashedMainHand = captain.getMainHandItem().copy();
        captain.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOAT_HORN));
        SoundEvent soundEvent = Util.getRandom(SoundEvents.GOAT_HORN_SOUND_VARIANTS, captain.getRandom()).value();
        // High hostile volume so the horn carries across the battlefield.
        captain.level().playSound(null, captain.getX(), captain.getY(), captain.getZ(),
                soundEvent, SoundSource.HOSTILE, 64.0F, 1.0F);
        // Combined with canContinueToUse, the goal ends after 40 tick calls unless the captain
        // dies first.
        animTick = 40;
    }

    @Override
    public void tick() {
        animTick--;
        captain.getNavigation().stop();
        // Counting down from 40, this fires at 35, 30, … 0: eight single-note bursts.
        if (animTick % 5 == 0 && captain.level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.NOTE, captain.getX(), captain.getY() + 2.0, captain.getZ(), 1, 0.2D, 0.2D, 0.2D, 0.1D);
        }
    }

    @Override
    public void stop() {
        if (captain instanceof SpellcasterIllager spell) {
            spell.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        captain.setItemInHand(InteractionHand.MAIN_HAND, stashedMainHand);
        stashedMainHand = ItemStack.EMPTY;
        // Only a fully played horn rallies allies
        if (animTick <= 0) {
            // The box grows by 25 blocks on every side, and the captain itself falls inside it, so
            // it also gets the buffs.
            AABB aabb = captain.getBoundingBox().inflate(25.0);
            List<AbstractIllager> allies = captain.level().getEntitiesOfClass(AbstractIllager.class, aabb);
            for (AbstractIllager ally : allies) {
                if (ally.isAlive()) {
                    // 160 ticks at amplifier 0, which is effect level I.
                    ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 160, 0));
                    ally.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 160, 0));
                }
            }
            // nextInt(200) gives 0 to 199, so the cooldown is 100 to 299.
            int cd = 100 + captain.getRandom().nextInt(200);
            captain.setData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN, cd);
        }
    }
}
