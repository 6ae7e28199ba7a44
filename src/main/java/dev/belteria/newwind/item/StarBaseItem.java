package dev.belteria.newwind.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Star Base, the repair material of the Fallen Star Axe. Like the star it comes from, it always
 * shines with the enchantment glint.
 */
public class StarBaseItem extends Item {

    public StarBaseItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
