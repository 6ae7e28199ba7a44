// Stand-in for Minecraft's MerchantOffer (host program, not rebuilt).
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost costA;
    private final ItemStack result;
    private final int maxUses;
    private int uses;
    private int specialPriceDiff;

    /**
     * The xp and price multiplier are ignored here, while Minecraft's offer stores both.
     */
    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack getCostA() { return costA.itemStack(); }
    public ItemStack getResult() { return result; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public int getSpecialPriceDiff() { return specialPriceDiff; }
    public void addToSpecialPriceDiff(int add) { specialPriceDiff += add; }
}
