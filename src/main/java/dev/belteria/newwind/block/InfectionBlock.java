/*
 * Defines infected ground whose NATURAL flag decides whether it can revert. Naturally spread
 * blocks get random ticks; on each one they check for incubator support and, if there is none,
 * restore the block their block entity stored. Player-placed blocks get NATURAL false, so they
 * never tick and stay in place.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.blockentity.InfectionBlockEntity;
import dev.belteria.newwind.util.InfectionSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Infected ground. Its block entity remembers the block it replaced and the plant that stood on
 * it; a natural infection block without incubator support turns back into that block.
 */
public class InfectionBlock extends Block implements EntityBlock {
    /**
     * This is the same property object InfectionSupport holds, so that code can read and set the
     * flag on these states.
     */
    public static final BooleanProperty NATURAL = InfectionSupport.NATURAL;

    public InfectionBlock(BlockBehaviour.Properties properties) {
        super(properties.sound(SoundType.ROOTS));
        // The default is natural, so any state made from defaultBlockState counts as spread
        // infection.
        this.registerDefaultState(this.stateDefinition.any().setValue(NATURAL, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NATURAL);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InfectionBlockEntity(pos, state);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Placing by hand is the one path here that clears NATURAL.
        return this.defaultBlockState().setValue(NATURAL, false);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Only natural blocks tick, so player-placed infection stays until it is broken.
        return state.getValue(NATURAL);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // While an incubator supports it, the block stays infected and is checked again on a later
        // tick.
        if (InfectionSupport.hasIncubatorSupport(level, pos)) return;
        // Read before setBlock, which drops the block entity. The stored ground defaults to air.
        BlockState original = level.getBlockEntity(pos) instanceof InfectionBlockEntity ibe
                ? ibe.getOriginalState() : Blocks.AIR.defaultBlockState();
        level.setBlock(pos, original, Block.UPDATE_ALL);
    }
}
