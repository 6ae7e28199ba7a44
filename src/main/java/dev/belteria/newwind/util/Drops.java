/*
 * Builds an item entity for a stack at a living entity's position, at a block's centre or at an
 * exact point, each with the standard pickup delay; the two shorter overloads only work out a
 * position and hand it to the Vec3 overload.
 */
package dev.belteria.newwind.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Drops {
    private Drops() {}

    public static ItemEntity at(LivingEntity source, ItemStack stack) {
        return at(source.level(), source.position(), stack);
    }

    public static ItemEntity at(Level level, BlockPos pos, ItemStack stack) {
        // Vec3.atCenterOf shifts by half a block on each axis, so block (3, 64, -2) drops at (3.5,
        // 64.5, -1.5).
        return at(level, Vec3.atCenterOf(pos), stack);
    }

    public static ItemEntity at(Level level, Vec3 pos, ItemStack stack) {
        // Same pickup delay as a normal drop; the caller adds the entity to the level.
        ItemEntity drop = new ItemEntity(level, pos.x, pos.y, pos.z, stack);
        drop.setDefaultPickUpDelay();
        return drop;
    }
}
