/*
 * Defines an arrow projectile that gets 2 points more base damage than the base arrow when built
 * with a position or a shooter, and that yields a silver arrow item when picked up. The
 * constructor taking only a type and level adds no bonus.
 */
package dev.belteria.newwind.entity;

import dev.belteria.newwind.registry.ModEntities;
import dev.belteria.newwind.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Silver arrow projectile. Plain arrow physics, +2 damage, no fire/effect-on-hit. Pickup item is
 * {@link dev.belteria.newwind.registry.ModItems#SILVER_ARROW} so that picking up an embedded shot
 * returns the right stack.
 */
public class SilverArrowEntity extends AbstractArrow {

    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, Level level) {
        super(type, level);
    }

    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, double x, double y, double z, Level level, ItemStack arrowStack, ItemStack weaponStack) {
        super(type, x, y, z, level, arrowStack, weaponStack);
        // The bonus is added after the superclass constructor has set the base damage, so it
        // stacks on that value: a base of 2.0 becomes 4.0.
        this.setBaseDamage(this.getBaseDamage() + 2.0D);
    }

    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, LivingEntity shooter, Level level, ItemStack arrowStack, ItemStack weaponStack) {
        super(type, shooter, level, arrowStack, weaponStack);
        this.setBaseDamage(this.getBaseDamage() + 2.0D);
    }

    /**
     * Supplies the registered silver arrow type and delegates to the shooter constructor, so the
     * +2 bonus applies here too.
     */
    public SilverArrowEntity(Level level, LivingEntity shooter, ItemStack arrowStack, ItemStack weaponStack) {
        this(ModEntities.SILVER_ARROW.get(), shooter, level, arrowStack, weaponStack);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // A fresh single-item stack is built on each call.
        return new ItemStack(ModItems.SILVER_ARROW.get());
    }
}
