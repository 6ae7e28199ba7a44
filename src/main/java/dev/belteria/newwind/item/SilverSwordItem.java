/*
 * Sword fixed to ModItems.SILVER_TIER; the item properties are the only input.
 */
package dev.belteria.newwind.item;

import dev.belteria.newwind.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public class SilverSwordItem extends SwordItem {
    public SilverSwordItem(Item.Properties properties) {
        super(ModItems.SILVER_TIER, properties);
    }
}
