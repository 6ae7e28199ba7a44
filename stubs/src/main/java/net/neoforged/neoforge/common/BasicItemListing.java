// Stand-in for NeoForge's BasicItemListing (host program, not rebuilt).
package net.neoforged.neoforge.common;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class BasicItemListing implements VillagerTrades.ItemListing {
    private final ItemStack price;
    private final ItemStack forSale;
    private final int maxTrades;
    private final int xp;
    private final float priceMult;

    public BasicItemListing(ItemStack price, ItemStack forSale, int maxTrades, int xp, float priceMult) {
        this.price = price;
        this.forSale = forSale;
        this.maxTrades = maxTrades;
        this.xp = xp;
        this.priceMult = priceMult;
    }

    @Override
    public MerchantOffer getOffer(Entity trader, RandomSource random) {
        // Builds an offer with a single cost only. NeoForge's listing also carries an optional
        // second price item.
        return new MerchantOffer(new ItemCost(price.getItem(), price.getCount()), forSale.copy(), maxTrades, xp, priceMult);
    }
}
