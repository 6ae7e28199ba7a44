/*
 * Axe item that takes its tier and properties from the caller and adds nothing else.
 */
package dev.belteria.newwind.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class FallenStarAxeItem extends AxeItem {

    public FallenStarAxeItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
