package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModItems;

import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "newwind")
public class ElytraReplacementEventHandler {
    private static final String JOINED_KEY = "newwind:item_frame_joined";

    // Replaces the elytra in newly added End item frames with a corrupted elytra.
    @SubscribeEvent
    public static void onItemFrameJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ItemFrame itemFrame)) return;
        // Only a frame's first join counts: a new one, or one generated with its chunk, which the
        // game reports as loaded from disk. The mark saved with the frame leaves it alone when its
        // chunk is loaded again. An elytra put into a frame later is not replaced, since that is not
        // a join.
        if (itemFrame.getPersistentData().getBoolean(JOINED_KEY)) return;
        itemFrame.getPersistentData().putBoolean(JOINED_KEY, true);

        if (event.getLevel().dimension() == Level.END && itemFrame.getItem().is(Items.ELYTRA)) {
            itemFrame.setItem(new ItemStack(ModItems.CORRUPTED_ELYTRA.get()));
        }
    }
}
