/*
 * Axe fixed to ModItems.SILVER_TIER; only the item properties vary.
 */
package dev.belteria.newwind.item;

import dev.belteria.newwind.registry.ModItems;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;

public class SilverAxeItem extends AxeItem {
    public SilverAxeItem(Item.Properties properties) {
        super(ModItems.SILVER_TIER, properties);
    }
}
