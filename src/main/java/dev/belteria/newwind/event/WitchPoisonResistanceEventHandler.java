/*
 * Makes a poisoned witch drink a poison resistance potion: if it is not already using an item and
 * lacks the resistance effect, the potion is put in its main hand and use begins.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModPotions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public final class WitchPoisonResistanceEventHandler {

    private WitchPoisonResistanceEventHandler() {
    }

    public static void tick(Witch witch) {
        // Returning while an item is in use keeps a drink already in progress from being
        // restarted.
        if (witch.isUsingItem()) return;
        if (!witch.hasEffect(MobEffects.POISON)) return;
        if (witch.hasEffect(ModEffects.POISON_RESISTANCE)) return;

        ItemStack potion = PotionContents.createItemStack(Items.POTION, ModPotions.POISON_RESISTANCE_POTION);
        // Whatever the main hand held before is replaced.
        witch.setItemInHand(InteractionHand.MAIN_HAND, potion);
        witch.startUsingItem(InteractionHand.MAIN_HAND);
    }

}
