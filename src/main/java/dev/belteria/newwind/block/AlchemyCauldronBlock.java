package dev.belteria.newwind.block;

import dev.belteria.newwind.alchemy.AlchemyRecipe;
import dev.belteria.newwind.alchemy.AlchemyRecipeManager;
import dev.belteria.newwind.alchemy.BrewingState;
import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.util.CauldronUtil;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * A full cauldron of water with a pile of alchemy ingredients in it (see
 * {@link AlchemyCauldronBlockEntity}).
 *
 * <ul>
 *   <li>An item the alchemy data knows, used on a full water cauldron (plain or boiling), turns it
 *   into an alchemy cauldron holding that item; used on an alchemy cauldron, it is added, up to
 *   {@link AlchemyCauldronBlockEntity#MAX_INGREDIENTS}.</li>
 *   <li>An empty hand while sneaking takes the newest ingredient back; taking the last one leaves
 *   water again.</li>
 *   <li>An empty hand otherwise starts the activation. When it ends the brew resolves: a matching
 *   recipe leaves a full potion cauldron, anything else reverts to water, and the activating
 *   player's notebook records the result.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind")
public class AlchemyCauldronBlock extends Block implements EntityBlock {
    /** Length of an activation, in ticks; the renderer shrinks the ingredient ring over it. */
    public static final int ACTIVATION_TICKS = 100;

    public AlchemyCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlchemyCauldronBlockEntity(pos, state);
    }

    /**
     * An ingredient from the table, an item a recipe names (mandatory or cost), or Nether Wart,
     * which softens the constraints.
     */
    public static boolean isBrewable(Item item) {
        if (item == Items.NETHER_WART || AlchemyRecipeManager.INSTANCE.ingredients().containsKey(item)) return true;
        for (AlchemyRecipe recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            if (recipe.mandatoryItem().filter(item::equals).isPresent() || recipe.additionalItems().contains(item)) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onUseWaterCauldron(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        // Only a full cauldron: the brew always reverts to a full one.
        if (!state.is(Blocks.WATER_CAULDRON) && !state.is(ModBlocks.BOILING_WATER_CAULDRON.get())) return;
        if (state.getValue(LayeredCauldronBlock.LEVEL) != 3 || !isBrewable(event.getItemStack().getItem())) return;
        if (!level.isClientSide()) {
            level.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
            if (level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be) {
                addFromHand(be, event.getEntity(), event.getItemStack(), level, pos);
            }
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // The pile is locked while an activation runs.
        if (!(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be) || be.isActivating()
                || be.isFull() || !isBrewable(stack.getItem())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) addFromHand(be, player, stack, level, pos);
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    private static void addFromHand(AlchemyCauldronBlockEntity be, Player player, ItemStack stack, Level level, BlockPos pos) {
        be.addIngredient(stack);
        // Creative players keep the item.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only an empty hand takes back or activates: the host also lands here for a held item the pile refused.
        if (!(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be) || be.isActivating() || be.ingredientCount() == 0
                || !player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            if (player.isShiftKeyDown()) {
                CauldronUtil.givePlayerOrDrop(player, level, pos, be.popIngredient());
                if (be.ingredientCount() == 0) level.setBlockAndUpdate(pos, CauldronUtil.waterCauldronRevertState(level, pos));
            } else {
                be.startActivation(level.getGameTime(), ACTIVATION_TICKS, player.getUUID());
                level.scheduleTick(pos, this, ACTIVATION_TICKS);
                level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /** Resolves the brew once the activation has run its full length. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be) || !be.isActivating()) return;
        long remaining = be.activationStartGameTime() + be.activationDuration() - level.getGameTime();
        if (remaining > 0) {
            level.scheduleTick(pos, this, (int) Math.min(remaining, Integer.MAX_VALUE));
            return;
        }
        // Read before the block changes, since replacing it drops the block entity.
        UUID activator = be.activatorUuid();
        List<ItemStack> used = be.drainAll();
        boolean boiling = CauldronUtil.isHeatSource(level.getBlockState(pos.below()));
        Optional<AlchemyRecipe> matched = AlchemyRecipeManager.INSTANCE.match(new BrewingState(used, boiling), random);
        if (matched.isPresent()) {
            level.setBlockAndUpdate(pos, ModBlocks.POTION_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
            if (level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity potion) {
                potion.setContents(new PotionContents(matched.get().result()));
                potion.setSplash(matched.get().splash());
            }
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else {
            level.setBlockAndUpdate(pos, CauldronUtil.waterCauldronRevertState(level, pos));
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.5F, 1.0F);
        }
        Player player = activator == null ? null : level.getPlayerByUUID(activator);
        ItemStack notebook = player == null ? ItemStack.EMPTY : findNotebook(player);
        if (!notebook.isEmpty()) {
            NotebookLogic.recordBrewResult(notebook, matched.orElse(null), used, random);
            NotebookLogic.tryAwardComplete(notebook, player);
        }
    }

    /** The notebook the player is reading (offhand) first, then the main hand, then the inventory. */
    private static ItemStack findNotebook(Player player) {
        if (player.getOffhandItem().is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return player.getOffhandItem();
        if (player.getMainHandItem().is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return player.getMainHandItem();
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return stack;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        CauldronUtil.animateBoilingIfHeated(level, pos, random, CauldronUtil.fluidHeight(3));
    }
}
