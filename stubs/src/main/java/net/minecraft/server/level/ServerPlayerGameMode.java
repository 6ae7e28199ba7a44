// Stand-in for Minecraft's ServerPlayerGameMode (host program, not rebuilt).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean destroyBlock(net.minecraft.core.BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        // This goes straight to level.destroyBlock, with drops unless creative, while Minecraft
        // also runs the block's playerWillDestroy, harvest checks and tool damage.
        return level.destroyBlock(pos, !player.isCreative());
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // The item's use is called at once, while Minecraft first turns away spectators and items
        // on cooldown and posts NeoForge's right-click-item event.
        InteractionResultHolder<ItemStack> used = stack.getItem().use(level, player, hand);
        player.setItemInHand(hand, used.getObject());
        return used.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty())) return InteractionResult.PASS;
        ItemInteractionResult onBlock = state.useItemOn(stack, level, player, hand, hit);
        if (onBlock != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION || hand != InteractionHand.MAIN_HAND) return onBlock.result();
        InteractionResult used = state.useWithoutItem(level, player, hit);
        if (used.consumesAction() || !(stack.getItem() instanceof BlockItem item)) return used;
        // A block item is placed as NeoForge's onPlaceItemIntoWorld does: the block is set with its onPlace
        // and neighbour updates held back until the place event has passed.
        BlockPlaceContext context = new BlockPlaceContext(level, hit);
        BlockPos pos = context.getClickedPos();
        BlockState placed = item.getBlock().getStateForPlacement(context);
        if (placed == null || !level.getBlockState(pos).canBeReplaced()) return InteractionResult.FAIL;
        BlockSnapshot snapshot = BlockSnapshot.create(level.dimension(), level, pos);
        level.captureBlockSnapshots = true;
        level.setBlock(pos, placed, Block.UPDATE_ALL);
        level.captureBlockSnapshots = false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, state, player)).isCanceled()) {
            level.setBlock(pos, snapshot.getState(), Block.UPDATE_CLIENTS);
            return InteractionResult.FAIL;
        }
        placed.onPlace(level, pos, snapshot.getState(), false);
        if (level.getBlockState(pos) == placed) level.updateNeighborsAt(pos, placed.getBlock());
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
