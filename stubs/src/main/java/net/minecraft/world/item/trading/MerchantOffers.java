// Stand-in for Minecraft's MerchantOffers (host program, not rebuilt).
package net.minecraft.world.item.trading;

public class MerchantOffers extends java.util.ArrayList<MerchantOffer> {}
