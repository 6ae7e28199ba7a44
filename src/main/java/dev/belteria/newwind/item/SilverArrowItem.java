package dev.belteria.newwind.item;

import dev.belteria.newwind.entity.SilverArrowEntity;
import dev.belteria.newwind.registry.ModEntities;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Silver arrow ammunition. Bows and crossbows fire it through {@link #createArrow}, dispensers
 * through {@link #asProjectile}; both make a {@link SilverArrowEntity} carrying one arrow.
 */
public class SilverArrowItem extends ArrowItem {

    public SilverArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, ItemStack weapon) {
        return new SilverArrowEntity(level, shooter, ammo.copyWithCount(1), weapon);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        // No shooter: the arrow starts at the dispenser's face. Like a dispensed vanilla arrow, it
        // can be picked up.
        SilverArrowEntity arrow = new SilverArrowEntity(ModEntities.SILVER_ARROW.get(), pos.x(), pos.y(), pos.z(), level,
                stack.copyWithCount(1), null);
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        return arrow;
    }
}
