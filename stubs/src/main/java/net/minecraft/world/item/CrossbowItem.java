// Stand-in for Minecraft's CrossbowItem (host program, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    /**
     * Fixed at 25 ticks here; Minecraft shortens it with Quick Charge.
     */
    public static int getChargeDuration(ItemStack stack, LivingEntity shooter) { return 25; }

    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity,
                                float inaccuracy, LivingEntity target) {
        ChargedProjectiles charged = weapon.remove(DataComponents.CHARGED_PROJECTILES);
        if (charged == null) return;
        RandomSource r = shooter.getRandom();
        for (ItemStack ammo : charged.items()) {
            // Every charged item becomes a plain Arrow here; Minecraft fires fireworks as rockets.
            Arrow arrow = new Arrow(level, shooter, ammo, weapon);
            Vec3 aim = target.getEyePosition().subtract(arrow.position()).normalize();
            double spread = 0.0075 * inaccuracy;
            arrow.setDeltaMovement(aim.add(r.nextGaussian() * spread, r.nextGaussian() * spread, r.nextGaussian() * spread).scale(velocity));
            level.addFreshEntity(arrow);
        }
    }
}
