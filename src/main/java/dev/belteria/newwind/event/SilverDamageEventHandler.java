/*
 * Multiplies incoming damage by 1.5 during the pre-damage event when the server-side target is
 * undead and the source counts as silver, for example 6 damage becomes 9. A source counts when its
 * direct entity is a silver arrow, or else when the causing entity is living and its main-hand
 * item is tagged as a silver weapon or is a mace.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModEntities;
import dev.belteria.newwind.registry.ModTags;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Undead take extra damage from silver arrows and from attackers holding a silver weapon or a mace.
 **/
@EventBusSubscriber(modid = "newwind")
public final class SilverDamageEventHandler {

    private static final float SILVER_DAMAGE_MULTIPLIER = 1.5F;

    private SilverDamageEventHandler() {}

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;
        if (!target.getType().is(EntityTypeTags.UNDEAD)) return;
        if (!isSilverSource(event)) return;

        event.setNewDamage(event.getNewDamage() * SILVER_DAMAGE_MULTIPLIER);
    }

    private static boolean isSilverSource(LivingDamageEvent.Pre event) {
        Entity projectile = event.getSource().getDirectEntity();
        boolean isSilverArrow = projectile != null && projectile.getType() == ModEntities.SILVER_ARROW.get();
        if (isSilverArrow) return true;

        // Only the attacker's main hand is checked, not how the hit was dealt, so a projectile
        // from an attacker holding a silver weapon or mace also qualifies.
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            return weapon.is(ModTags.Items.C_WEAPONS_SILVER) || weapon.is(Items.MACE);
        }
        return false;
    }
}
