/*
 * Lets a mob carry two weapons: one in the main hand and one stored in an ItemStack attachment
 * chosen by a Spec. Weapons are swapped according to distance and height difference from the
 * target. pair builds a Spec whose default secondary is the opposite kind of the held item.
 * armAtSpawn fills both slots, while ensureSecondary and swap fill an empty attachment lazily.
 * tick stops swapping when there is no target or the mob is at peace with it. A per-mob cooldown
 * in a shared weak map is reduced on each swap call, and dropSecondary may add the stored weapon,
 * damaged, to the death drops.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.util.Drops;

import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class WeaponSwapBehavior {

    private static final double MELEE_VERTICAL_TOLERANCE = 1.5;

    private WeaponSwapBehavior() {}

    /**
     * Chance that dropSecondary adds the weapon: 8.5%.
     */
    private static final float DROP_CHANCE = 0.085f;

    /**
     * Weak keys let entries vanish once a mob is no longer referenced; only mobs with an active
     * cooldown have an entry.
     */
    private static final WeakHashMap<Mob, Integer> SWAP_COOLDOWN = new WeakHashMap<>();

    public record Spec(
            Supplier<AttachmentType<ItemStack>> secondaryAttr,
            double swapToRangedDistance,
            double swapToMeleeDistance,
            Predicate<ItemStack> isRanged,
            Function<ItemStack, ItemStack> defaultSecondary,
            int swapCooldownTicks,
            int cooldownStep
    ) {}

    /**
     * The default secondary is a fresh item of the opposite kind: a ranged main hand gets the
     * melee item, anything else gets the ranged item. The swap cooldown is fixed at 40 ticks.
     */
    public static Spec pair(Supplier<AttachmentType<ItemStack>> attr,
                            Predicate<ItemStack> isRanged,
                            net.minecraft.world.item.Item ranged,
                            net.minecraft.world.item.Item melee,
                            double toRanged,
                            double toMelee,
                            int cooldownStep) {
        return new Spec(
                attr, toRanged, toMelee, isRanged,
                mainHand -> new ItemStack(isRanged.test(mainHand) ? melee : ranged),
                40, cooldownStep);
    }

    /**
     * The mob always ends up holding a ranged weapon. If it already has one, a new melee item is
     * stored; otherwise a copy of the current main hand, possibly empty, is stored and the ranged
     * item replaces it.
     */
    public static void armAtSpawn(Mob mob, Spec spec,
                                  net.minecraft.world.item.Item ranged,
                                  net.minecraft.world.item.Item melee) {
        ItemStack mainHand = mob.getMainHandItem();
        if (spec.isRanged().test(mainHand)) {
            mob.setData(spec.secondaryAttr(), new ItemStack(melee));
        } else {
            mob.setData(spec.secondaryAttr(), mainHand.copy());
            mob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ranged));
        }
    }

    public static void ensureSecondary(Mob mob, Spec spec) {
        // Fills the attachment only when it is empty, and stores nothing if the derived stack is
        // empty.
        if (!mob.getData(spec.secondaryAttr()).isEmpty()) return;
        ItemStack derived = spec.defaultSecondary().apply(mob.getMainHandItem());
        if (!derived.isEmpty()) {
            mob.setData(spec.secondaryAttr(), derived);
        }
    }

    public static void tick(Mob mob, Spec spec) {
        LivingEntity target = mob.getTarget();
        // Peace holds while the target has the peace effect and the mob lacks the
        // newwind_peace_broken tag.
        if (target == null || isAtPeaceWith(mob, target)) return;
        swap(mob, target, spec);
    }

    public static boolean isAtPeaceWith(Mob mob, LivingEntity target) {
        return target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)
                && !mob.getTags().contains("newwind_peace_broken");
    }

    public static void swap(Mob mob, LivingEntity target, Spec spec) {
        // While a cooldown is active, each call only lowers it by cooldownStep. With 40 ticks and
        // a step of 4, ten calls pass before the next swap is possible.
        int cooldown = SWAP_COOLDOWN.getOrDefault(mob, 0);
        if (cooldown > 0) {
            setCooldown(mob, cooldown - spec.cooldownStep());
            return;
        }

        ItemStack mainHand = mob.getMainHandItem();
        boolean hasRanged = spec.isRanged().test(mainHand);

        ItemStack secondary = mob.getData(spec.secondaryAttr());
        if (secondary.isEmpty()) {
            secondary = spec.defaultSecondary().apply(mainHand);
            if (secondary.isEmpty()) return;
            mob.setData(spec.secondaryAttr(), secondary);
        }

        double distance = mob.distanceTo(target);
        boolean verticallyReachable =
                Math.abs(mob.getY() - target.getY()) <= MELEE_VERTICAL_TOLERANCE;

        // A ranged mob switches to melee when the target is within swapToMeleeDistance and no more
        // than 1.5 blocks higher or lower. A melee mob switches to ranged when the target is
        // farther than swapToRangedDistance or the height gap exceeds 1.5. With 4 and 8, distances
        // between them keep whichever weapon is held.
        boolean shouldSwap =
                (hasRanged && distance <= spec.swapToMeleeDistance() && verticallyReachable)
                        || (!hasRanged
                        && (distance > spec.swapToRangedDistance() || !verticallyReachable));

        if (!shouldSwap) return;

        // Copies keep the hand and the attachment from sharing one stack instance.
        mob.setItemInHand(InteractionHand.MAIN_HAND, secondary.copy());
        mob.setData(spec.secondaryAttr(), mainHand.copy());
        setCooldown(mob, spec.swapCooldownTicks());
    }

    /**
     * Zero or negative values remove the entry, so a count lowered past zero by a large step still
     * ends the cooldown.
     */
    private static void setCooldown(Mob mob, int ticks) {
        if (ticks <= 0) SWAP_COOLDOWN.remove(mob);
        else SWAP_COOLDOWN.put(mob, ticks);
    }

    public static void dropSecondary(LivingDropsEvent event, Mob mob) {
        // Reads ModAttachments.SECONDARY_WEAPON directly rather than a Spec's attachment.
        ItemStack secondary = mob.getData(ModAttachments.SECONDARY_WEAPON);
        if (secondary.isEmpty()) return;
        if (mob.getRandom().nextFloat() > DROP_CHANCE) return;

        int maxDamage = secondary.getMaxDamage();
        if (maxDamage > 1) {
            // Damage is drawn from 1 to maxDamage − 1, so the dropped weapon is never new and
            // keeps at least one point of durability; with a maximum of 384, damage falls between
            // 1 and 383.
            secondary.setDamageValue(mob.getRandom().nextInt(maxDamage - 1) + 1);
        }
        event.getDrops().add(Drops.at(mob, secondary));
    }
}
