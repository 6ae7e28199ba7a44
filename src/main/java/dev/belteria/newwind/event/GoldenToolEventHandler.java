package dev.belteria.newwind.event;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "newwind")
public final class GoldenToolEventHandler {

    private GoldenToolEventHandler() {}

    /**
     * Outside creative, golden tools break ordinary blocks as one item of the block itself,
     * replacing the vanilla drops.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) return;

        Player player = event.getPlayer();
        if (player.isCreative()) return; // Skip if in creative mode

        ItemStack tool = player.getMainHandItem();
        Item item = tool.getItem();

        // Only these five vanilla items count, and the tool need not suit the block. A golden
        // sword breaking stone still yields stone.
        if (item != Items.GOLDEN_PICKAXE &&
                item != Items.GOLDEN_AXE &&
                item != Items.GOLDEN_SHOVEL &&
                item != Items.GOLDEN_SWORD &&
                item != Items.GOLDEN_HOE) return;

        BlockState state = event.getState();
        if (state.getBlock().asItem() == Items.AIR) return; // Block has no item form

        // Skip unbreakable blocks (bedrock, barrier, command blocks, etc.)
        if (state.getDestroySpeed(level, event.getPos()) < 0) return;

        // Skip block entities (chests, barrels, furnaces, etc.)
        if (state.getBlock() instanceof EntityBlock) return;

        // Cancel vanilla's break handling
        event.setCanceled(true);

        // Remove the block without drops
        level.removeBlock(event.getPos(), false);

        // Damage the tool
        tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);

        // Drop the block itself at its position
        ItemStack drop = new ItemStack(state.getBlock().asItem());
        // Vanilla handling is cancelled, so enchantments, loot tables and experience do not apply.
        // The drop comes after the tool is damaged and happens even if the tool breaks.
        Block.popResource(level, event.getPos(), drop);
    }
}
