/*
 * Runs the beetroot cauldron as a small state machine kept entirely in block state: PHASE says
 * what the cauldron holds and BEETROOT_COUNT how many beetroots went in. A right-click event turns
 * a full water cauldron into one, useItemOn adds beetroots or ladles soup, useWithoutItem hands
 * out the sugar, and randomTick moves the phase forward over heat. Each of these steps reads and
 * writes only the block state. Every way out of the cycle leaves a plain empty cauldron.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.blockentity.BeetrootCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.CauldronUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Beetroots in a cauldron of water, the two special recipes "beetroot_borscht" and
 * "beetroot_sugar".
 *
 * <ul>
 *   <li>A beetroot used on a full water cauldron (plain or boiling) starts it RAW with one
 *   beetroot; more beetroots go in up to five.</li>
 *   <li>Over a heat source the RAW beetroots boil down to a MASHED borscht, ladled out one bowl per
 *   beetroot as beetroot soup.</li>
 *   <li>A MASHED cauldron left on the heat boils dry to SUGAR, taken by hand: one sugar per
 *   beetroot.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind")
public class BeetrootCauldronBlock extends Block implements EntityBlock {
    /**
     * The phase the contents are in; a new cauldron starts RAW and only randomTick moves it on.
     */
    public static final EnumProperty<Phase> PHASE = EnumProperty.create("phase", Phase.class);
    /**
     * Beetroots in the pot, and later the bowls of soup or pieces of sugar still to give; the
     * property allows 0, but the paths here keep it between 1 and 5.
     */
    public static final IntegerProperty BEETROOT_COUNT = IntegerProperty.create("beetroot_count", 0, 5);

    public BeetrootCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is what a converted water cauldron becomes, so it already counts the
        // beetroot that converted it.
        this.registerDefaultState(this.stateDefinition.any().setValue(PHASE, Phase.RAW).setValue(BEETROOT_COUNT, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setValue on them fails.
        builder.add(PHASE, BEETROOT_COUNT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BeetrootCauldronBlockEntity(pos, state);
    }

    /**
     * Runs for every right-click on any block, on both sides; it acts only on a full (level 3)
     * water or boiling water cauldron clicked with a beetroot, and cancels the event so the water
     * cauldron's own interactions do not also run.
     */
    @SubscribeEvent
    public static void onUseWaterCauldron(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.WATER_CAULDRON) && !state.is(ModBlocks.BOILING_WATER_CAULDRON.get())) return;
        if (state.getValue(LayeredCauldronBlock.LEVEL) != 3 || !event.getItemStack().is(Items.BEETROOT)) return;
        if (!level.isClientSide()) {
            // Swapping in the default state makes a RAW cauldron with one beetroot; that beetroot
            // is then taken from the held stack.
            level.setBlockAndUpdate(pos, ModBlocks.BEETROOT_CAULDRON.get().defaultBlockState());
            consume(event.getEntity(), event.getItemStack());
            level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Cancelling on the client too keeps both sides agreeing that the click was handled.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        Phase phase = state.getValue(PHASE);
        int count = state.getValue(BEETROOT_COUNT);
        // Only a RAW cauldron takes beetroots; at five the click falls through to the default
        // handling.
        if (phase == Phase.RAW && count < 5 && stack.is(Items.BEETROOT)) {
            if (!level.isClientSide()) {
                consume(player, stack);
                // For example, a count of 3 becomes 4.
                level.setBlockAndUpdate(pos, state.setValue(BEETROOT_COUNT, count + 1));
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }
        // Each bowl gives one soup and lowers the count, so a cauldron of three beetroots fills
        // three bowls, and the third bowl leaves an empty cauldron.
        if (phase == Phase.MASHED && stack.is(Items.BOWL)) {
            if (!level.isClientSide()) {
                consume(player, stack);
                CauldronUtil.givePlayerOrDrop(player, level, pos, new ItemStack(Items.BEETROOT_SOUP));
                // The last bowl empties the cauldron.
                level.setBlockAndUpdate(pos, count <= 1 ? Blocks.CAULDRON.defaultBlockState() : state.setValue(BEETROOT_COUNT, count - 1));
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        }
        // Anything else lands here, such as a bowl on a RAW cauldron or a beetroot once MASHED.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only SUGAR answers an empty hand. The sugar equals the count left, so a MASHED cauldron
        // of four that gave one bowl and then boiled dry yields three sugar.
        if (state.getValue(PHASE) != Phase.SUGAR) return InteractionResult.PASS;
        if (!level.isClientSide()) {
            CauldronUtil.givePlayerOrDrop(player, level, pos, new ItemStack(Items.SUGAR, state.getValue(BEETROOT_COUNT)));
            level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    private static void consume(Player player, ItemStack stack) {
        // Creative players keep the item.
        if (!player.getAbilities().instabuild) stack.shrink(1);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // SUGAR is the last phase, so it needs no random ticks.
        return state.getValue(PHASE) != Phase.SUGAR;
    }

    /** On the heat, RAW boils to MASHED and MASHED boils dry to SUGAR; off the heat nothing changes. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With no heat source below, a tick does nothing, so the cauldron can wait in any phase.
        if (!CauldronUtil.isHeatSource(level.getBlockState(pos.below()))) return;
        // Each heated tick moves one phase on, so a RAW cauldron needs two ticks on the heat to
        // reach SUGAR, and a MASHED one left on the heat loses its soup to sugar.
        Phase next = state.getValue(PHASE) == Phase.RAW ? Phase.MASHED : Phase.SUGAR;
        level.setBlockAndUpdate(pos, state.setValue(PHASE, next));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A SUGAR cauldron shows no boiling, as it holds no water.
        if (state.getValue(PHASE) != Phase.SUGAR) CauldronUtil.animateBoilingIfHeated(level, pos, random, CauldronUtil.fluidHeight(3));
    }

    public enum Phase implements StringRepresentable {
        RAW, SUGAR, MASHED;

        @Override
        public String getSerializedName() {
            // The lowercase names are the values stored in the phase state property, for example
            // "mashed".
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
