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

    // Replaces the elytra in newly added End item frames with a corrupted elytra.
    @SubscribeEvent
    public static void onItemFrameJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        // Only frames newly joining the level count, so frames loaded with a saved chunk are left
        // alone. An elytra put into a frame later is not replaced, since that is not a join.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof ItemFrame itemFrame)) return;

        if (event.getLevel().dimension() == Level.END && itemFrame.getItem().is(Items.ELYTRA)) {
            itemFrame.setItem(new ItemStack(ModItems.CORRUPTED_ELYTRA.get()));
        }
    }
}
