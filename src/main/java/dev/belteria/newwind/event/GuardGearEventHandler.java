package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.compat.GearPools;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.NewWindConstants;

import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

// On joining the level, mobs tagged with the `silver_armed_guards` tag get a 50%
// chance to receive either a melee weapon from the guard pool (if holding a sword
// or axe) or arrows from the guard pool in an empty offhand (if holding a
// projectile weapon). The chance is rolled once per mob.
@EventBusSubscriber(modid = "newwind")
public class GuardGearEventHandler {
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        // Only opt-in mobs (via entity tag) participate.
        if (!mob.getType().is(ModTags.Entities.SILVER_ARMED_GUARDS)) return;

        // One roll per mob
        if (mob.getData(ModAttachments.SILVER_ARMED)) return;
        // The flag is set before the roll, so a mob that loses the roll stays ungeared when it
        // joins again. It is not rolled a second time.
        mob.setData(ModAttachments.SILVER_ARMED, true);

        RandomSource random = mob.getRandom();
        // nextFloat() is in [0, 1), so returning at 0.5 or above leaves exactly a 50% chance to
        // continue.
        if (random.nextFloat() >= NewWindConstants.GUARD_SILVER_CHANCE) return;

        // Only the mainhand chooses the path. A mob holding neither a melee weapon nor a
        // projectile weapon passes the roll but gets nothing.
        ItemStack mainHand = mob.getItemBySlot(EquipmentSlot.MAINHAND);

        // Determine how to handle based on what the mob is currently holding.
        if (mainHand.is(ItemTags.SWORDS) || mainHand.is(ItemTags.AXES)) {
            // Melee path: swap in a melee weapon from the guard gear pool.
            Item melee = GearPools.pick(random, ModTags.Items.GUARD_GEAR_MELEE);
            // A null pick from an empty pool leaves the current weapon in place.
            if (melee != null) {
                mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(melee));
                // A drop chance of zero means pooled gear never drops on death.
                mob.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            }
        } else if (mainHand.getItem() instanceof ProjectileWeaponItem
                && mob.getItemBySlot(EquipmentSlot.OFFHAND).isEmpty()) {
            // Ranged path: put arrows from the guard gear pool into the empty offhand.
            Item arrow = GearPools.pick(random, ModTags.Items.GUARD_GEAR_ARROWS);
            if (arrow != null) {
                // The offhand was checked empty above, so no existing offhand item is replaced.
                mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(arrow));
                mob.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
            }
        }
    }
}
