/*
 * Defines the Alchemist's Notebook item, limited to one per stack. Using it opens the notebook
 * screen on the client, unless the other hand holds alchemy notes, in which case the use passes. A
 * right-click in an inventory absorbs notes into the notebook on the server through
 * NotebookLogic.absorbNotes. This works when the notebook is clicked onto notes in a slot and when
 * notes are clicked onto the notebook. The tooltip reads the notebook's stored contents and shows
 * how many entries are in each of the three sets.
 */
package dev.belteria.newwind.item;

import dev.belteria.newwind.alchemy.NotebookLogic;
import dev.belteria.newwind.client.NotebookScreenOpener;
import dev.belteria.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Alchemist's Notebook: opens the notebook screen on use, and absorbs
 * alchemy notes right-clicked onto it (or it onto them) in inventory slots.
 */
public class AlchemistsNotebookItem extends Item {

    public AlchemistsNotebookItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        ItemStack other = hand == InteractionHand.MAIN_HAND
                ? player.getOffhandItem()
                : player.getMainHandItem();

        // Passing here skips the screen so the other hand's item gets its turn.
        if (other.is(ModItems.ALCHEMY_NOTES.get())) {
            return InteractionResultHolder.pass(stack);
        }
        if (level.isClientSide()) {
            openOnClient(stack);
        }
        // The server opens nothing but still reports success, so both sides agree the use was
        // handled.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack notebook, Slot slot, ClickAction action, Player player) {
        // Only a right-click (SECONDARY) with notes in the slot is handled; returning false leaves
        // vanilla stacking in place.
        if (action != ClickAction.SECONDARY || !slot.getItem().is(ModItems.ALCHEMY_NOTES.get())) {
            return false;
        }
        // The client also returns true to claim the click, but only the server changes the stacks.
        if (!player.level().isClientSide) {
            ItemStack notes = slot.getItem();
            int applied = NotebookLogic.absorbNotes(notebook, notes, player);
            if (applied > 0) {
                // Here the notebook is the carried stack and the notes sit in the slot, so an
                // emptied notes stack clears the slot and a partly used one marks it changed.
                if (notes.isEmpty()) {
                    slot.set(ItemStack.EMPTY);
                } else {
                    slot.setChanged();
                }
            }
        }
        return true;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack notebook, ItemStack notes, Slot slot, ClickAction action,
                                            Player player, SlotAccess access) {
        // Same right-click rule as above, with the roles swapped: the notes are the carried stack.
        if (action != ClickAction.SECONDARY || !notes.is(ModItems.ALCHEMY_NOTES.get())) {
            return false;
        }
        if (!player.level().isClientSide) {
            int applied = NotebookLogic.absorbNotes(notebook, notes, player);
            if (applied > 0) {
                if (notes.isEmpty()) {
                    // The carried notes are cleared through the SlotAccess; the slot holding the
                    // notebook is marked changed either way.
                    access.set(ItemStack.EMPTY);
                }
                slot.setChanged();
            }
        }
        return true;
    }

    private static void openOnClient(ItemStack stack) {
        NotebookScreenOpener.open(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // An empty notebook gets a single line; otherwise one line per set gives its size.
        NotebookContents contents = NotebookLogic.getContents(stack);
        if (contents.isEmpty()) {
            tooltip.add(Component.translatable("item.newwind.alchemists_notebook.tooltip.empty")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        tooltip.add(Component.translatable("item.newwind.alchemists_notebook.tooltip.ingredients",
                contents.knownIngredients().size()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.newwind.alchemists_notebook.tooltip.partial_recipes",
                contents.partialRecipes().size()).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.newwind.alchemists_notebook.tooltip.full_recipes",
                contents.fullRecipes().size()).withStyle(ChatFormatting.GRAY));
    }
}
