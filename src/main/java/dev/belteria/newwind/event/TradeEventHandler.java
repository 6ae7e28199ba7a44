/*
 * Adds silver and salt trades to the armorer, weaponsmith, fletcher and butcher when their trade
 * tables are built. onVillagerTrades matches the profession, looks up the listing list for a
 * villager level in the event's map, and appends listings, skipping any level whose list is
 * absent. Fixed trades use BasicItemListing, while three private records implement ItemListing so
 * that each getOffer call can roll a random emerald cost, a random weapon, or whether any offer
 * appears at all.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "newwind")
public class TradeEventHandler {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        if (event.getType() == VillagerProfession.ARMORER) {
            // Key 2 is the apprentice level; the null check skips the trade if the map has no list
            // for that level.
            List<VillagerTrades.ItemListing> apprenticeTrades = event.getTrades().get(2);
            if (apprenticeTrades != null) {
                // Four silver ingots buy one emerald, with 12 uses before the trade locks, 10
                // villager xp and a 0.05 price multiplier.
                apprenticeTrades.add(new BasicItemListing(
                        new ItemStack(ModItems.SILVER_INGOT.get(), 4),
                        new ItemStack(Items.EMERALD, 1),
                        12,
                        10,
                        0.05f
                ));
            }

            List<VillagerTrades.ItemListing> journeymanTrades = event.getTrades().get(3);
            if (journeymanTrades != null) {
                // Both journeyman weapon trades cost 14 emeralds with only 3 uses and 20 xp each.
                journeymanTrades.add(new BasicItemListing(
                        new ItemStack(Items.EMERALD, 14),
                        new ItemStack(ModItems.SILVER_SWORD.get()),
                        3,
                        20,
                        0.05f
                ));
                journeymanTrades.add(new BasicItemListing(
                        new ItemStack(Items.EMERALD, 14),
                        new ItemStack(ModItems.SILVER_AXE.get()),
                        3,
                        20,
                        0.05f
                ));
            }
        }

        if (event.getType() == VillagerProfession.WEAPONSMITH) {
            List<VillagerTrades.ItemListing> level3Trades = event.getTrades().get(3);
            if (level3Trades != null) {
                // Rolls a price from 14 to 21 emeralds, with 3 uses and 10 xp.
                level3Trades.add(new RandomSilverWeaponListing(14, 21, 3, 10, 0.05f));
            }
        }

        if (event.getType() == VillagerProfession.FLETCHER) {
            List<VillagerTrades.ItemListing> level5Trades = event.getTrades().get(5);
            if (level5Trades != null) {
                // Arguments in order: 0.5 chance of appearing, 10 emeralds for 8 silver arrows, 3
                // uses, 30 xp, 0.05 multiplier.
                level5Trades.add(new ChanceSilverArrowListing(
                        0.5f,
                        10,
                        8,
                        3,
                        30,
                        0.05f));
            }
        }

        if (event.getType() == VillagerProfession.BUTCHER) {
            List<VillagerTrades.ItemListing> expertTrades = event.getTrades().get(4);
            if (expertTrades != null) {
                // Key 4 is the expert level: one salt powder for 8 to 16 emeralds, 4 uses, 15 xp.
                expertTrades.add(new RandomCostSaltListing(8, 16, 4, 15, 0.05f));
            }
        }
    }

    // Random emerald cost trade: emeralds -> silver sword or silver axe
    private record RandomSilverWeaponListing(int minCost, int maxCost, int maxUses, int xp, float priceMultiplier) implements VillagerTrades.ItemListing {
        @Override
        public @Nullable MerchantOffer getOffer(Entity trader, RandomSource random) {
            // The bound maxCost - minCost + 1 makes maxCost reachable: for 14 and 21 it calls
            // nextInt(8), giving 0..7, so the cost is 14..21. maxCost must be at least minCost so
            // the bound stays positive.
            int cost = minCost + random.nextInt(maxCost - minCost + 1);
            // A single coin flip picks the sword or the axe with equal odds.
            Item weapon = random.nextBoolean() ? ModItems.SILVER_SWORD.get() : ModItems.SILVER_AXE.get();

            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, cost),
                    new ItemStack(weapon),
                    maxUses,
                    xp,
                    priceMultiplier
            );
        }
    }

    // Chance-based trade: with the given chance, sells SILVER_ARROW for emeraldCost
    private record ChanceSilverArrowListing(float chance, int emeraldCost, int arrowCount, int maxUses, int xp, float priceMultiplier) implements VillagerTrades.ItemListing {
        @Override
        public @Nullable MerchantOffer getOffer(Entity trader, RandomSource random) {
            // nextFloat returns a value in [0, 1), so an offer is made when the roll is at most
            // chance; with 0.5 about half of the rolls return null, meaning this listing yields no
            // offer.
            if (random.nextFloat() > chance) {
                return null;
            }
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, emeraldCost),
                    new ItemStack(ModItems.SILVER_ARROW.get(), arrowCount),
                    maxUses,
                    xp,
                    priceMultiplier
            );
        }
    }

    // Random emerald cost trade: minCost..maxCost EMERALD -> SALT_POWDER
    private record RandomCostSaltListing(int minCost, int maxCost, int maxUses, int xp, float priceMultiplier) implements VillagerTrades.ItemListing {
        @Override
        public @Nullable MerchantOffer getOffer(Entity trader, RandomSource random) {
            // Same inclusive range as the weapon listing: for 8 and 16 it calls nextInt(9), so the
            // cost is 8..16.
            int cost = minCost + random.nextInt(maxCost - minCost + 1);
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, cost),
                    new ItemStack(ModItems.SALT_POWDER.get(), 1),
                    maxUses,
                    xp,
                    priceMultiplier
            );
        }
    }
}
