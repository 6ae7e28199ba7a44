package dev.belteria.newwind.block;

import dev.belteria.newwind.blockentity.ActiveIncubatorBlockEntity;
import dev.belteria.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The heart of an infection: a point of interest holding the block entity that launches and
 * records the tentacle trails.
 */
public class ActiveIncubatorBlock extends Block implements EntityBlock {
    /** Half a block tall; ActiveIncubatorRenderer draws its pulse to this height. */
    protected static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 8, 16);

    public ActiveIncubatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ActiveIncubatorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server spreads and spawns; clients draw the synced trails.
        return level.isClientSide() || type != ModBlockEntities.ACTIVE_INCUBATOR.get() ? null
                : (l, pos, s, be) -> ((ActiveIncubatorBlockEntity) be).serverTick((ServerLevel) l);
    }
}
