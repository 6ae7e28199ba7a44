// Stand-in for Minecraft's DispensibleContainerItem (host program, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public interface DispensibleContainerItem {
    boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit);

    default void checkExtraContent(Player player, Level level, ItemStack stack, BlockPos pos) {}
}
