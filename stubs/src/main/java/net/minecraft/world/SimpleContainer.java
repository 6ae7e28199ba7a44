// Stand-in for Minecraft's SimpleContainer (host program, not rebuilt).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    @Override
    public ItemStack getItem(int slot) { return items[slot]; }

    @Override
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    @Override
    public void setChanged() {}

    /**
     * Slots fill in order, so an empty slot before a matching stack takes all that is left; the
     * game fills matching stacks first.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack left = stack.copy();
        for (int i = 0; i < items.length && !left.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = left;
                return ItemStack.EMPTY;
            }
            if (ItemStack.isSameItemSameComponents(items[i], left)) {
                int moved = Math.min(left.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].grow(moved);
                left.shrink(moved);
            }
        }
        return left.isEmpty() ? ItemStack.EMPTY : left;
    }
}
