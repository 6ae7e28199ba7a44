// Stand-in for Minecraft's Monster (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.xpReward = 5;
    }

    public ItemStack getProjectile(ItemStack weapon) {
        // A projectile weapon always gets arrows here, while Minecraft first looks for fitting
        // ammo the mob holds.
        ItemStack ammo = weapon.getItem() instanceof ProjectileWeaponItem ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(this, weapon, ammo)).getProjectileItemStack();
    }

    public boolean isPreventingPlayerRest(Player player) { return true; }
}
