// Stand-in for Minecraft's BucketItem (host program, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item implements DispensibleContainerItem {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    @Override
    public boolean emptyContents(net.minecraft.world.entity.player.Player player, net.minecraft.world.level.Level level,
                                 net.minecraft.core.BlockPos pos, net.minecraft.world.phys.BlockHitResult hit) {
        // Only replaces a replaceable block; Minecraft also handles waterlogging and water
        // evaporation.
        if (!level.getBlockState(pos).canBeReplaced()) return false;
        return level.setBlockAndUpdate(pos, content.defaultFluidState().createLegacyBlock());
    }
}
