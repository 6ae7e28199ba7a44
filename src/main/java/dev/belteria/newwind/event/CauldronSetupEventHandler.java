package dev.belteria.newwind.event;

import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModCauldronInteractions;
import dev.belteria.newwind.registry.ModItems;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.DispensibleContainerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registers the brine and potion cauldron interactions and the matching dispenser
 * behaviors during common setup.
 *
 * All registrations happen inside one enqueueWork lambda, after the registries are
 * populated and vanilla's own defaults are in place, so map().put() overrides them.
 */
public class CauldronSetupEventHandler {

    // Maximum number of arrows tipped per fill level drained from a potion cauldron.
    private static final int ARROWS_PER_LEVEL = 16;

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // A brine bucket always fills an empty cauldron straight to level 3. emptyBucket swaps
            // the bucket for an empty one and plays the sound.
            CauldronInteraction.EMPTY.map()
                    .put(ModItems.BRINE_BUCKET.get(), (state, level, pos, player, hand, stack) ->
                            CauldronInteraction.emptyBucket(level, pos, player, hand, stack,
                                    brineCauldron(3), SoundEvents.BUCKET_EMPTY));

            // Scoop a full bucket only when fully brined (level 3) — you don't drain
            // thin brine. A thinner cauldron falls through to the default.
            ModCauldronInteractions.BRINE.map()
                    .put(Items.BUCKET, (state, level, pos, player, hand, stack) ->
                            CauldronInteraction.fillBucket(state, level, pos, player, hand, stack,
                                    new ItemStack(ModItems.BRINE_BUCKET.get()),
                                    s -> s.getValue(LayeredCauldronBlock.LEVEL) == 3,
                                    SoundEvents.BUCKET_FILL));

            // Bottles: bank brine slowly — empty cauldron -> thin (1), then one level
            // per bottle up to full (3).
            CauldronInteraction.EMPTY.map()
                    .put(ModItems.BRINE_BOTTLE.get(), bottleSwap(
                            s -> true,
                            () -> new ItemStack(Items.GLASS_BOTTLE),
                            SoundEvents.BOTTLE_EMPTY, GameEvent.FLUID_PLACE,
                            (s, level, pos) -> level.setBlockAndUpdate(pos, brineCauldron(1))));

            // Only levels 1 and 2 accept a bottle. cycle wraps from 3 back to 1, so the below-3
            // check keeps a full cauldron from being reset. A full cauldron passes to the default
            // block interaction.
            ModCauldronInteractions.BRINE.map()
                    .put(ModItems.BRINE_BOTTLE.get(), bottleSwap(
                            s -> s.getValue(LayeredCauldronBlock.LEVEL) < 3,
                            () -> new ItemStack(Items.GLASS_BOTTLE),
                            SoundEvents.BOTTLE_EMPTY, GameEvent.FLUID_PLACE,
                            (s, level, pos) -> level.setBlockAndUpdate(pos, s.cycle(LayeredCauldronBlock.LEVEL))));

            // Drawing is always allowed because brine levels run from 1 to 3. lowerFillLevel turns
            // a level-1 cauldron back into an empty vanilla cauldron.
            ModCauldronInteractions.BRINE.map()
                    .put(Items.GLASS_BOTTLE, bottleSwap(
                            s -> true, () -> new ItemStack(ModItems.BRINE_BOTTLE.get()),
                            SoundEvents.BOTTLE_FILL, GameEvent.FLUID_PICKUP,
                            LayeredCauldronBlock::lowerFillLevel));

            // Both helpers read vanilla entries before replacing them. They have to run here,
            // after vanilla's defaults exist, and only once: a second run would capture this mod's
            // own handlers instead.
            registerPotionCauldronInteractions();
            registerBrineDispenserBehaviors();
        });
    }

    /**
     * level must be 1 to 3, the range of LayeredCauldronBlock.LEVEL. setValue throws
     * IllegalArgumentException for any value outside that range.
     */
    private static BlockState brineCauldron(int level) {
        return ModBlocks.BRINE_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, level);
    }

    /**
     * Receives the cauldron state from before the interaction, after the held item has already
     * been swapped.
     */
    @FunctionalInterface
    private interface CauldronChange {
        void apply(BlockState state, Level level, BlockPos pos);
    }

    /**
     * An item interaction that, when {@code accepts} the cauldron state, trades the
     * held item for a hand-back stack (with stats), changes the cauldron, and plays
     * the swap sound + {@code gameEvent}; otherwise defers to the block.
     */
    private static CauldronInteraction bottleSwap(
            Predicate<BlockState> accepts, Supplier<ItemStack> handBack,
            SoundEvent sound, Holder<GameEvent> gameEvent, CauldronChange change) {
        return (state, level, pos, player, hand, stack) -> {
            // A rejected state leaves the click to the block, so nothing is consumed.
            if (!accepts.test(state)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // All item, stat and block changes run on the server only. The client just reports
            // success so the hand swings.
            if (!level.isClientSide) {
                // createFilledResult takes one item from the held stack and returns the hand-back,
                // or puts the hand-back in the inventory when items remain. In creative the held
                // stack is kept.
                // The used item is counted first: taking the last one leaves the stack empty.
                player.awardStat(net.minecraft.stats.Stats.ITEM_USED.get(stack.getItem()));
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, handBack.get()));
                player.awardStat(net.minecraft.stats.Stats.USE_CAULDRON);
                change.apply(state, level, pos);
                level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.gameEvent(null, gameEvent, pos);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        };
    }

    /**
     * Dispenser behaviors for brine: brine buckets empty into the world, brine
     * bottles fill cauldrons, and glass bottles draw from brine cauldrons. Anything
     * else falls back to the previous glass-bottle behavior or a plain drop.
     */
    private static void registerBrineDispenserBehaviors() {
        // Shared fallback that ejects one item from the dispenser face as a plain drop.
        DefaultDispenseItemBehavior fallback = new DefaultDispenseItemBehavior();

        DispenserBlock.registerBehavior(ModItems.BRINE_BUCKET.get(), new DefaultDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack stack) {
                // Only a DispensibleContainerItem can be emptied into the world. Otherwise the
                // brine bucket is just ejected.
                if (stack.getItem() instanceof DispensibleContainerItem container) {
                    Direction direction = source.state().getValue(DispenserBlock.FACING);
                    BlockPos targetPos  = source.pos().relative(direction);
                    ServerLevel level   = source.level();
                    // No player is passed. If placement fails, the bucket is ejected unchanged
                    // instead.
                    if (container.emptyContents(null, level, targetPos, null)) {
                        container.checkExtraContent(null, level, stack, targetPos);
                        // The returned stack replaces the dispensed one in the slot, leaving an
                        // empty bucket.
                        return new ItemStack(Items.BUCKET);
                    }
                    return fallback.dispense(source, stack);
                }
                return fallback.dispense(source, stack);
            }
        });

        DispenserBlock.registerBehavior(ModItems.BRINE_BOTTLE.get(), new DefaultDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack stack) {
                Direction direction = source.state().getValue(DispenserBlock.FACING);
                BlockPos targetPos  = source.pos().relative(direction);
                ServerLevel level   = source.level();
                BlockState targetState = level.getBlockState(targetPos);
                // Only a plain empty cauldron is turned into brine, at level 1, matching the
                // hand-held bottle.
                if (targetState.is(Blocks.CAULDRON)) {
                    level.setBlockAndUpdate(targetPos, ModBlocks.BRINE_CAULDRON.get().defaultBlockState()
                            .setValue(LayeredCauldronBlock.LEVEL, 1));
                    level.playSound(null, targetPos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                    // consumeWithRemainder uses up one bottle and stores the empty glass bottle in
                    // the dispenser. If there is no room, the glass bottle is ejected.
                    return consumeWithRemainder(source, stack, new ItemStack(Items.GLASS_BOTTLE));
                }
                // This is the same below-3 guard as the hand interaction, since cycle would wrap 3
                // back to 1. For a full brine cauldron or any other block, the bottle is ejected
                // as an item.
                if (targetState.is(ModBlocks.BRINE_CAULDRON.get())
                        && targetState.getValue(LayeredCauldronBlock.LEVEL) < 3) {
                    level.setBlockAndUpdate(targetPos, targetState.cycle(LayeredCauldronBlock.LEVEL));
                    level.playSound(null, targetPos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
                    return consumeWithRemainder(source, stack, new ItemStack(Items.GLASS_BOTTLE));
                }
                return fallback.dispense(source, stack);
            }
        });

        // Read before the override below replaces it, so non-brine targets keep the earlier
        // glass-bottle behavior. Null means none was registered, and the bottle is then just
        // ejected.
        net.minecraft.core.dispenser.DispenseItemBehavior vanillaGlassBottle =
                DispenserBlock.DISPENSER_REGISTRY.get(Items.GLASS_BOTTLE);
        DispenserBlock.registerBehavior(Items.GLASS_BOTTLE, new DefaultDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack stack) {
                Direction direction = source.state().getValue(DispenserBlock.FACING);
                BlockPos targetPos  = source.pos().relative(direction);
                ServerLevel level   = source.level();
                BlockState targetState = level.getBlockState(targetPos);
                if (targetState.is(ModBlocks.BRINE_CAULDRON.get())
                        && targetState.getValue(LayeredCauldronBlock.LEVEL) > 0) {
                    // At level 1 this turns the cauldron back into an empty vanilla one.
                    LayeredCauldronBlock.lowerFillLevel(targetState, level, targetPos);
                    level.playSound(null, targetPos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
                    return consumeWithRemainder(source, stack, new ItemStack(ModItems.BRINE_BOTTLE.get()));
                }
                if (vanillaGlassBottle != null) {
                    return vanillaGlassBottle.dispense(source, stack);
                }
                return fallback.dispense(source, stack);
            }
        });
    }

    /**
     * Override vanilla's POTION/cauldron behaviors, supporting:
     *   - Water bottle -> empty cauldron (vanilla)
     *   - Other potion bottle -> empty cauldron, converting to a potion cauldron
     *   - Potion bottle -> potion cauldron with the same contents, advancing fill
     *   - Glass bottle -> potion cauldron, dropping fill level and producing a
     *     potion item with the cauldron's contents
     *   - Gunpowder -> potion cauldron, arming it for splash potions
     *   - Arrows -> potion cauldron, producing tipped arrows
     */
    private static void registerPotionCauldronInteractions() {
        // Capture vanilla's EMPTY -> POTION handler BEFORE we override it. Used for
        // water potions in empty cauldrons, so we don't need to replicate the
        // water-swap logic.
        CauldronInteraction vanillaPotionEmpty = CauldronInteraction.EMPTY.map().get(Items.POTION);

        // EMPTY -> POTION
        CauldronInteraction.EMPTY.map().put(Items.POTION, (state, level, pos, player, hand, stack) -> {
            // A potion without the component yields null and passes through below.
            PotionContents contents = stack.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS);
            // Water is told apart by its potion holder, not by the whole contents. A water bottle
            // with custom effects therefore still counts as water.
            boolean isWater = contents != null &&
                    contents.potion().map(p -> p.value() == net.minecraft.world.item.alchemy.Potions.WATER.value())
                            .orElse(false);

            // Water goes to vanilla, which makes a water cauldron. Without a captured handler,
            // water falls through to the potion-cauldron path.
            if (isWater && vanillaPotionEmpty != null) {
                return vanillaPotionEmpty.interact(state, level, pos, player, hand, stack);
            }

            // This is a reference comparison: only the shared EMPTY instance counts as empty here.
            if (contents == null || contents == PotionContents.EMPTY) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            if (!level.isClientSide()) {
                BlockState newState = ModBlocks.POTION_CAULDRON.get().defaultBlockState()
                        .setValue(LayeredCauldronBlock.LEVEL, 1);
                // Flags 5: notify neighbors but don't send the change to clients yet;
                // clients are updated below once the block entity holds its contents.
                level.setBlock(pos, newState, Block.UPDATE_NEIGHBORS | Block.UPDATE_INVISIBLE);
                // The block entity comes from the setBlock above. If it isn't a
                // PotionCauldronBlockEntity, the cauldron stays at level 1 with no contents set.
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof PotionCauldronBlockEntity potionBe) {
                    potionBe.setContents(contents);
                }
                // Send the new block and its contents to clients right away.
                level.sendBlockUpdated(pos, newState, newState, Block.UPDATE_CLIENTS);
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                        new ItemStack(Items.GLASS_BOTTLE)));
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        });

        // POTION -> POTION cauldron: same-contents refill only.
        ModCauldronInteractions.POTION.map().put(Items.POTION, (state, level, pos, player, hand, stack) -> {
            int fill = state.getValue(LayeredCauldronBlock.LEVEL);
            // Level 3 is full, so the bottle stays in hand and the click goes to the block.
            if (fill >= 3) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

            PotionContents incoming = stack.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS);
            if (incoming == null || incoming == PotionContents.EMPTY) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof PotionCauldronBlockEntity potionBe)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // Only exact-contents matches are accepted; anything else passes through
            // to the default block interaction.
            if (!potionBe.getContents().equals(incoming)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            if (!level.isClientSide()) {
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                        new ItemStack(Items.GLASS_BOTTLE)));
                // fill is at most 2 here, so the new level stays within 1 to 3; for example, 2
                // becomes 3.
                level.setBlockAndUpdate(pos, state.setValue(LayeredCauldronBlock.LEVEL, fill + 1));
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        });

        // GLASS BOTTLE -> draws one level from the cauldron as a potion item, a splash
        // potion if the cauldron is splash-armed.
        ModCauldronInteractions.POTION.map().put(Items.GLASS_BOTTLE, (state, level, pos, player, hand, stack) -> {
            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof PotionCauldronBlockEntity potionBe)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            PotionContents contents = potionBe.getContents();
            if (contents == PotionContents.EMPTY) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            if (!level.isClientSide()) {
                // The item type follows the splash flag and the contents are copied unchanged. A
                // splash-armed cauldron therefore gives splash potions of the same effect.
                ItemStack potionStack = new ItemStack(potionBe.isSplash()
                        ? Items.SPLASH_POTION : Items.POTION);
                potionStack.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, contents);

                player.awardStat(net.minecraft.stats.Stats.ITEM_USED.get(stack.getItem()));
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, potionStack));
                player.awardStat(net.minecraft.stats.Stats.USE_CAULDRON);
                // Run after the hand-back is built. At level 1 this replaces the cauldron with an
                // empty vanilla one, and the block entity goes with it, taking its contents and
                // splash flag.
                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        });

        // GUNPOWDER -> splash arm. One gunpowder converts the potion cauldron from
        // drink potions to throw potions. Never consumes more than 1; ignores empty
        // or already armed cauldrons. Doesn't touch fill level.
        ModCauldronInteractions.POTION.map().put(Items.GUNPOWDER, (state, level, pos, player, hand, stack) -> {
            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof PotionCauldronBlockEntity potionBe)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (potionBe.isSplash() || potionBe.getContents() == PotionContents.EMPTY) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                potionBe.setSplash(true);
                // Creative players keep their gunpowder.
                if (!player.getAbilities().instabuild) stack.shrink(1);
                level.playSound(null, pos, SoundEvents.ZOMBIE_VILLAGER_CURE,
                        SoundSource.BLOCKS, 0.8F, 1.4F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        });

        // ARROW -> up to ARROWS_PER_LEVEL arrows become tipped arrows, draining one level.
        ModCauldronInteractions.POTION.map().put(Items.ARROW, (state, level, pos, player, hand, stack) -> {
            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof PotionCauldronBlockEntity potionBe)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            PotionContents contents = potionBe.getContents();
            if (contents == PotionContents.EMPTY) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // Example: a stack of 64 tips 16 arrows and keeps 48, while a stack of 5 tips all 5.
            int count = Math.min(stack.getCount(), ARROWS_PER_LEVEL);
            // Only an empty stack gives 0 here.
            if (count <= 0) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }

            if (!level.isClientSide()) {
                ItemStack tipped = new ItemStack(Items.TIPPED_ARROW, count);
                tipped.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, contents);
                // Shrinking first can free the hand slot, so the tipped arrows may land there.
                // Creative players keep their arrows.
                if (!player.getAbilities().instabuild) stack.shrink(count);
                // Whatever doesn't fit in the inventory is dropped at the player.
                if (!player.getInventory().add(tipped)) {
                    player.drop(tipped, false);
                }
                // One level is drained per use whatever the count, so a single arrow costs as much
                // as 16. At level 1 the cauldron becomes an empty vanilla one.
                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
                level.playSound(null, pos, SoundEvents.BOTTLE_EMPTY,
                        SoundSource.BLOCKS, 0.9F, 1.4F);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide());
        });
    }
}
