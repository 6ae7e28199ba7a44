/*
 * Implements the bramble flower that sits on an infection bramble or sprout and drives bramble
 * growth. On each random tick, a non-persistent flower turns its own block into a bramble and
 * moves itself one block up or sideways, so a chain of brambles builds up behind it. The flower
 * reads the DISTANCE of the bramble below it and adds one for each new bramble, and it stops
 * growing once that value would pass 7. Water state goes through InfectionSupport on placement,
 * fluid queries and shape updates. A flower that loses its support is destroyed by a tick
 * scheduled 20 ticks after the neighbour change.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathType;

import org.jetbrains.annotations.Nullable;

public class InfectionBrambleFlowerBlock extends Block implements SuspiciousEffectHolder, SimpleWaterloggedBlock {
    /**
     * True for flowers placed by a player, which are never randomly ticked and so never grow;
     * flowers spawned by growth copy this value from their parent.
     */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public InfectionBrambleFlowerBlock(BlockBehaviour.Properties properties) {
        super(properties.strength(0.2F).sound(SoundType.ROOTS).noOcclusion());
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PERSISTENT, false)
                .setValue(WATERLOGGED, false));
    }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Override
    public SuspiciousStewEffects getSuspiciousEffects() {
        // Suspicious stew made from this flower gives a single saturation effect lasting 7 ticks.
        return new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.SATURATION, 7)));
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only a bramble or a sprout directly below counts as support; any other block, including
        // air or water, makes the flower invalid.
        BlockState below = level.getBlockState(pos.below());
        return below.is(ModBlocks.INFECTION_BRAMBLE.get()) || below.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get());
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // A hand-placed flower is always persistent, and it is waterlogged only if water already
        // fills the clicked spot.
        return this.defaultBlockState().setValue(PERSISTENT, true).setValue(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Lets InfectionSupport derive the fluid from the state, passing along the fluid state the
        // parent class reports.
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        // Water is handled before the support check so a waterlogged flower keeps its fluid
        // behaviour even when it is about to be removed.
        InfectionSupport.tickWater(state, level, currentPos);
        if (!state.canSurvive(level, currentPos)) {
            // Removal is deferred rather than done here, so tick() can recheck support 20 ticks
            // later; if a bramble or sprout is back below by then, the flower stays.
            level.scheduleTick(currentPos, this, 20);
        }
        return super.updateShape(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Support is checked again because it may have been restored since the tick was scheduled.
        if (!state.canSurvive(level, pos)) {
            // The false flag removes the flower without dropping an item.
            level.destroyBlock(pos, false);
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Persistent flowers skip random ticks entirely, which matches the guard at the top of
        // randomTick.
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(PERSISTENT)) return;

        BlockState below = level.getBlockState(pos.below());
        // A sprout below counts as distance 0; a bramble below supplies its own DISTANCE; anything
        // else leaves the flower unsupported, and it does nothing.
        boolean fromSprout = below.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get());
        int parentDistance = 0;
        if (below.is(ModBlocks.INFECTION_BRAMBLE.get())) {
            parentDistance = below.getValue(InfectionBrambleBlock.DISTANCE);
        } else if (!fromSprout) {
            return;
        }

        int childDistance = parentDistance + 1;
        // Example: on a bramble with DISTANCE 6 the new bramble gets 7 and growth goes ahead; on
        // DISTANCE 7 the child would be 8, so the tick ends and no bramble made here ever exceeds
        // 7.
        if (childDistance > 7) return;

        // Grow by turning this flower into a bramble and moving the flower to a neighbouring block
        Direction direction = Direction.getRandom(random);
        // Direction.getRandom picks uniformly from six directions, so folding DOWN into UP gives
        // upward growth a 2-in-6 chance and each horizontal direction 1-in-6.
        if (direction == Direction.DOWN) direction = Direction.UP;
        // A flower sitting directly on a sprout only ever grows straight up.
        if (fromSprout) direction = Direction.UP;
        BlockPos destination = pos.relative(direction);
        BlockState destinationState = level.getBlockState(destination);
        // Growth needs a replaceable target such as air or water; otherwise the tick is spent with
        // no change.
        if (!destinationState.canBeReplaced()) return;

        // Water is read before the target is overwritten, so the moved flower keeps any water that
        // was there.
        boolean destinationWaterlogged = destinationState.getFluidState().getType() == Fluids.WATER;
        InfectionBrambleBlock bramble = ModBlocks.INFECTION_BRAMBLE.get();
        // Every bramble made on this tick copies the flower's persistence, which the early return
        // guarantees is false at this point.
        BlockState branchTemplate = bramble.defaultBlockState().setValue(InfectionBrambleBlock.PERSISTENT, state.getValue(PERSISTENT));
        if (direction == Direction.UP) {
            BlockState currentBramble = branchTemplate
                    .setValue(InfectionBrambleBlock.DISTANCE, childDistance)
                    .setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
            // The bramble goes in first, so the flower placed above already has valid support when
            // neighbour updates reach it; connections are computed from the blocks around pos.
            level.setBlock(pos, bramble.getStateWithConnections(level, pos, currentBramble), Block.UPDATE_ALL);
            level.setBlock(destination, this.defaultBlockState()
                    .setValue(PERSISTENT, state.getValue(PERSISTENT))
                    .setValue(WATERLOGGED, destinationWaterlogged), Block.UPDATE_ALL);
            return;
        }

        // Sideways growth needs support below the destination; an empty spot gets a bramble placed there,
        // and otherwise the flower moves only where it can stand (on a bramble or a sprout)
        BlockPos supportPos = destination.below();
        BlockState supportState = level.getBlockState(supportPos);
        // An empty or replaceable support spot is filled with a bramble of the same child
        // distance, keeping any water there, so the moved flower has something to stand on.
        if (supportState.canBeReplaced()) {
            boolean supportWaterlogged = supportState.getFluidState().getType() == Fluids.WATER;
            BlockState supportBramble = branchTemplate
                    .setValue(InfectionBrambleBlock.DISTANCE, childDistance)
                    .setValue(InfectionBrambleBlock.WATERLOGGED, supportWaterlogged);
            level.setBlock(supportPos, bramble.getStateWithConnections(level, supportPos, supportBramble), Block.UPDATE_ALL);

            BlockState currentBramble = branchTemplate
                    .setValue(InfectionBrambleBlock.DISTANCE, childDistance)
                    .setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
            level.setBlock(pos, bramble.getStateWithConnections(level, pos, currentBramble), Block.UPDATE_ALL);
            level.setBlock(destination, this.defaultBlockState()
                    .setValue(PERSISTENT, state.getValue(PERSISTENT))
                    .setValue(WATERLOGGED, destinationWaterlogged), Block.UPDATE_ALL);
        } else if (state.canSurvive(level, destination)) {
            BlockState currentBramble = branchTemplate
                    .setValue(InfectionBrambleBlock.DISTANCE, childDistance)
                    .setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
            level.setBlock(pos, bramble.getStateWithConnections(level, pos, currentBramble), Block.UPDATE_ALL);
            level.setBlock(destination, this.defaultBlockState()
                    .setValue(PERSISTENT, state.getValue(PERSISTENT))
                    .setValue(WATERLOGGED, destinationWaterlogged), Block.UPDATE_ALL);
        }
    }

    @Override
    public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        // Mobs treat the flower as a damaging block when planning paths.
        return PathType.DAMAGE_OTHER;
    }
}
