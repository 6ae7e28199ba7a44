// Stand-in for NeoForge's LivingGetProjectileEvent (host program, not rebuilt).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingGetProjectileEvent extends LivingEvent {
    private ItemStack projectile;

    /**
     * weapon is ignored, while NeoForge returns it from getProjectileWeaponItemStack.
     */
    public LivingGetProjectileEvent(LivingEntity entity, ItemStack weapon, ItemStack projectile) {
        super(entity);
        this.projectile = projectile;
    }

    public ItemStack getProjectileItemStack() { return projectile; }
    public void setProjectileItemStack(ItemStack projectile) { this.projectile = projectile; }
}
