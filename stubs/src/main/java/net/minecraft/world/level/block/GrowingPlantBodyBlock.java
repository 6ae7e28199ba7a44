// Stand-in for Minecraft's GrowingPlantBodyBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock {
    protected GrowingPlantBodyBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    protected abstract MapCodec<? extends GrowingPlantBodyBlock> codec();

    @Override
    protected Block getBodyBlock() { return this; }
}
