// Stand-in for Minecraft's GrowingPlantBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBlock extends Block {
    protected final Direction growthDirection;
    protected final boolean scheduleFluidTicks;
    protected final VoxelShape shape;

    protected GrowingPlantBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties);
        this.growthDirection = growthDirection;
        this.shape = shape;
        this.scheduleFluidTicks = scheduleFluidTicks;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState next = context.getLevel().getBlockState(context.getClickedPos().relative(growthDirection));
        return next.is(getHeadBlock()) || next.is(getBodyBlock()) ? getBodyBlock().defaultBlockState() : getStateForPlacement(context.getLevel());
    }

    public BlockState getStateForPlacement(LevelAccessor level) { return defaultBlockState(); }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos behind = pos.relative(growthDirection.getOpposite());
        BlockState support = level.getBlockState(behind);
        // There is no canAttachTo check, which Minecraft runs first so a subclass can refuse a
        // support.
        return support.is(getHeadBlock()) || support.is(getBodyBlock()) || support.isFaceSturdy(level, behind, growthDirection);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape; }

    protected abstract GrowingPlantHeadBlock getHeadBlock();

    protected abstract Block getBodyBlock();
}
