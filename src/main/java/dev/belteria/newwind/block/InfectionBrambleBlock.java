/*
 * Defines a bramble branch whose six side flags are recomputed from its neighbours at placement
 * and on every neighbour change, so its model joins whatever bramble, sprout or flower touches it.
 * Non-persistent branches get random ticks and hand their decay to InfectionSupport, which also
 * supplies the water handling and the thorn contact. Player-placed branches are persistent and get
 * no ticks. Pathfinding is told the block is harmful for every state.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.InfectionSupport;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A thorny branch grown by a bramble flower. DISTANCE counts the branches back to the sprout, and
 * each side joins any bramble, sprout or flower next to it.
 */
public class InfectionBrambleBlock extends Block implements SimpleWaterloggedBlock {
    /** 1 for the branch on a sprout; a flower stops growing past 7. */
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    /**
     * Set here only for player-placed branches; it turns off random ticks and with them decay.
     */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    /**
     * Lets a branch hold water; its fluid state comes from InfectionSupport.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /** One connection flag per side, named after the side. */
    public static final Map<Direction, BooleanProperty> CONNECTIONS = new EnumMap<>(Direction.class);
    /** The 8x8-pixel core; the connections are drawn by the model. */
    protected static final VoxelShape SHAPE = Block.box(4, 4, 4, 12, 12, 12);

    static {
        // Runs at class initialisation, before any constructor, so the six properties exist when
        // the state definition is built; each is named after its side, for example "north".
        for (Direction direction : Direction.values()) {
            CONNECTIONS.put(direction, BooleanProperty.create(direction.getSerializedName()));
        }
    }

    public InfectionBrambleBlock(BlockBehaviour.Properties properties) {
        // Strength and sound are set here over the passed properties; noOcclusion keeps
        // neighbouring faces drawn around the small core.
        super(properties.strength(0.4F).sound(SoundType.ROOTS).noOcclusion());
        BlockState state = this.stateDefinition.any()
                .setValue(DISTANCE, 1)
                .setValue(PERSISTENT, false)
                .setValue(WATERLOGGED, false);
        // By default no side is joined; placement and neighbour updates set the real flags.
        for (BooleanProperty connection : CONNECTIONS.values()) state = state.setValue(connection, false);
        this.registerDefaultState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DISTANCE, PERSISTENT, WATERLOGGED);
        // All six connection flags join the definition, giving 64 combinations for each mix of the
        // other three properties.
        builder.add(CONNECTIONS.values().toArray(new BooleanProperty[0]));
    }

    /**
     * The given state with each side joined exactly when a bramble, sprout or flower is next to
     * it on that side.
     */
    public BlockState getStateWithConnections(BlockGetter level, BlockPos pos, BlockState state) {
        // Every side is written, true or false, so no flag from the input state survives. For
        // example, a sprout below and a branch to the north give down and north true and the other
        // four false.
        for (Map.Entry<Direction, BooleanProperty> e : CONNECTIONS.entrySet()) {
            BlockState neighbor = level.getBlockState(pos.relative(e.getKey()));
            state = state.setValue(e.getValue(), neighbor.is(this)
                    || neighbor.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get())
                    || neighbor.is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get()));
        }
        return state;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Player-placed brambles are persistent, so they never decay.
        boolean waterlogged = InfectionSupport.waterAt(context.getLevel(), context.getClickedPos());
        // Connections are worked out at placement, so a new branch joins its neighbours at once.
        return getStateWithConnections(context.getLevel(), context.getClickedPos(),
                this.defaultBlockState().setValue(PERSISTENT, true).setValue(WATERLOGGED, waterlogged));
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // InfectionSupport chooses the fluid, with the default fluid state passed in as its
        // fallback.
        return InfectionSupport.fluidState(state, super.getFluidState(state));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Water handling runs on every neighbour change, before the new shape is returned.
        InfectionSupport.tickWater(state, level, pos);
        // All six sides are read again, not only the changed one, so the result matches what
        // placement would give.
        return getStateWithConnections(level, pos, state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return !state.getValue(PERSISTENT);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Whether the branch stays or goes is decided by InfectionSupport.
        InfectionSupport.decayWithoutSupport(level, pos);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The state is passed through so InfectionSupport can decide the contact effect from it.
        InfectionSupport.thornyContact(state, level, entity);
    }

    @Override
    public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        // Every state reports DAMAGE_OTHER, so mobs plan routes that avoid the branch where they
        // can.
        return PathType.DAMAGE_OTHER;
    }
}
