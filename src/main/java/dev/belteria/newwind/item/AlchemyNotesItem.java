/*
 * Applies alchemy notes to an Alchemist's Notebook held in the off hand when the notes are used
 * from the main hand. The server applies notes one at a time through NotebookLogic.applyNote. It
 * stops at the first result other than UPDATED, spends one note per success outside creative mode,
 * then plays a sound and checks for the completion award.
 */
package dev.belteria.newwind.item;

import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.registry.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Alchemy Notes: when used from the main hand while the player is holding the
 * Alchemist's Notebook in the off hand, the notes are applied to the notebook.
 */
public class AlchemyNotesItem extends Item {

    public AlchemyNotesItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Off-hand use of notes is never handled.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(player.getItemInHand(hand));
        }

        ItemStack notes = player.getItemInHand(hand);
        ItemStack offhand = player.getOffhandItem();

        if (!offhand.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            return InteractionResultHolder.pass(notes);
        }

        if (level.isClientSide()) {
            // The client reports success right away; the notes are applied only on the server.
            return InteractionResultHolder.sidedSuccess(notes, true);
        }

        // Shift = apply up to the entire stack. Normal use = one note only.
        int maxNotes = player.isShiftKeyDown() ? notes.getCount() : 1;
        int applied = 0;
        // Example: sneaking with 5 notes, where the third application is not UPDATED, gives
        // applied = 2 and leaves 3 notes.
        for (int i = 0; i < maxNotes && !notes.isEmpty(); i++) {
            NotebookLogic.Outcome outcome = NotebookLogic.applyNote(offhand, level.random);
            if (outcome != NotebookLogic.Outcome.UPDATED) {
                break;
            }
            // In creative mode no notes are spent, so a sneaking use runs as many times as the
            // stack count.
            if (!player.getAbilities().instabuild) {
                notes.shrink(1);
            }
            applied++;
        }

        if (applied > 0) {
            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0f, 1.2f);
            // The completion award is checked only after at least one note was applied.
            NotebookLogic.tryAwardComplete(offhand, player);
            return InteractionResultHolder.sidedSuccess(notes, false);
        }

        // If nothing was applied, a quieter, lower page sound plays and the use fails.
        level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.5f, 0.8f);
        return InteractionResultHolder.fail(notes);
    }
}
