package dev.belteria.newwind.event;

import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.util.Drops;

import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

/**
 * Event hooks for the notebook and notes mechanics: the witch note drop,
 * notes as furnace fuel, and notebook completion on crafting.
 */
@EventBusSubscriber(modid = "newwind")
public final class AlchemyNotesEventHandler {

    /** Drop chance of Alchemy Notes from any given Witch kill. */
    private static final float WITCH_DROP_CHANCE = 0.01f;

    /**
     * Holds only static event handlers.
     */
    private AlchemyNotesEventHandler() {}

    // ─── WITCH NOTE DROP ───

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Witch witch)) return;
        // nextFloat() is in [0, 1), so the notes drop on 1% of witch deaths, whatever killed the
        // witch.
        if (witch.level().getRandom().nextFloat() >= WITCH_DROP_CHANCE) return;
        event.getDrops().add(Drops.at(witch, new ItemStack(ModItems.ALCHEMY_NOTES.get(), 1)));
    }

    // ─── FURNACE FUEL ───

    @SubscribeEvent
    public static void onFuelBurnTime(FurnaceFuelBurnTimeEvent event) {
        // 200 ticks is 10 seconds of burning per note.
        if (event.getItemStack().is(ModItems.ALCHEMY_NOTES.get())) event.setBurnTime(200);
    }

    // ─── NOTEBOOK COMPLETION ───

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack crafted = event.getCrafting();
        if (!crafted.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return;
        // Runs only for crafted notebooks. The checks for completion live in NotebookLogic.
        NotebookLogic.tryAwardComplete(crafted, event.getEntity());
    }
}
