/*
 * Adds entries to the wandering trader's trade pools whenever the trades event fires. Generic
 * pool: salt powder bought and sold for emeralds. Rare pool: a dead man's eye, a chance at a
 * random star fragment, and alchemy notes. BasicItemListing's arguments are price, result, maximum
 * uses, experience and price multiplier.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModItems;

import net.minecraft.Util;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

@EventBusSubscriber(modid = "newwind")
public class WandererTradeEventHandler {

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        // The player pays 6 emeralds for one salt powder; the offer allows 5 uses and gives 1
        // experience.
        event.getGenericTrades().add(new BasicItemListing(
                new ItemStack(Items.EMERALD, 6),
                new ItemStack(ModItems.SALT_POWDER.get(),1),
                5, 1, 0.05f)
        );
        // The reverse trade pays back only 3 emeralds per powder, limited to 4 uses.
        event.getGenericTrades().add(new BasicItemListing(
                new ItemStack(ModItems.SALT_POWDER.get(), 1),
                new ItemStack(Items.EMERALD, 3),
                4, 1, 0.05f)
        );

        event.getRareTrades().add(new BasicItemListing(
                new ItemStack(Items.EMERALD, 18),
                new ItemStack(ModItems.DEAD_MANS_EYE_ITEM.get(), 1),
                1, 1, 0.05f)
        );

        // This listing rolls its own chance: about 5% of calls give a 30-emerald, single-use
        // fragment offer, and the rest return null, which yields no offer.
        event.getRareTrades().add((trader, rand) -> {
            if (rand.nextFloat() <= 0.05f) {
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 30),
                        new ItemStack(getRandomFragment(rand)),
                        1, 1, 0.05f
                );
            }
            return null;
        });

        event.getRareTrades().add(new BasicItemListing(
                new ItemStack(Items.EMERALD, 12),
                new ItemStack(ModItems.ALCHEMY_NOTES.get(), 1),
                1, 2, 0.05f)
        );
    }

    /**
     * Picks uniformly from ModItems.starFragments(); the list must not be empty.
     */
    static Item getRandomFragment(RandomSource rand) {
        return Util.getRandom(ModItems.starFragments(), rand);
    }
}
