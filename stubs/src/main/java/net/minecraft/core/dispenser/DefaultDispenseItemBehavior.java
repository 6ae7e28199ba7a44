// Stand-in for Minecraft's DefaultDispenseItemBehavior (host program, not rebuilt).
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) { return execute(source, stack); }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        eject(source, stack.split(1));
        return stack;
    }

    protected ItemStack consumeWithRemainder(BlockSource source, ItemStack stack, ItemStack remainder) {
        stack.shrink(1);
        if (stack.isEmpty()) return remainder;
        // Always ejected; Minecraft first tries the dispenser's own slots.
        eject(source, remainder);
        return stack;
    }

    private static void eject(BlockSource source, ItemStack stack) {
        BlockPos at = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        source.level().addFreshEntity(new ItemEntity(source.level(), at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5, stack));
    }
}
