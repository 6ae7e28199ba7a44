/*
 * Checks that the villager and wandering trader trade tables hold the mod's offers. Each listing
 * is asked for an offer 200 times, and the distinct results are compared with an expected set.
 * draws renders each result as text, and offer builds expected text in the same shape. A fixed
 * offer yields one string, a ranged price yields one string per price, and a listing that can give
 * nothing also yields "none".
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

/** The trade lists the start hands out carry the mod's villager and wandering trader offers. */
class TradeEventHandlerTest {
    /**
     * One villager serves as the merchant for every draw; it is created from the test level but
     * not added to it.
     */
    private static final Villager TRADER = EntityType.VILLAGER.create(TestGame.level());
    /**
     * A fixed seed makes runs repeatable; the source is shared by every draw in every test, so
     * each listing sees a later stretch of the same sequence.
     */
    private static final RandomSource RANDOM = RandomSource.create(7L);

    /** "count item -> count item" for the offer of a listing, drawn 200 times. */
    private static Set<String> draws(VillagerTrades.ItemListing listing) {
        // A set drops repeats, so a fixed offer collapses to one element, and a ranged price
        // collapses to one element per price that came up.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            MerchantOffer o = listing.getOffer(TRADER, RANDOM);
            // A null offer counts as "none"; otherwise the cost and result stacks print as count
            // and item, the shape offer() builds.
            seen.add(o == null ? "none" : o.getCostA() + " -> " + o.getResult());
        }
        return seen;
    }

    private static List<VillagerTrades.ItemListing> trades(VillagerProfession profession, int level) {
        // Listings are picked by their place in the list, so the tests depend on the mod's
        // listings sitting at the indexes they use.
        return VillagerTrades.TRADES.get(profession).get(level);
    }

    private static String offer(int cost, Item costItem, int count, Item result) {
        return cost + " " + costItem + " -> " + count + " " + result;
    }

    @Test
    void villagersOfferSilverAndSalt() {
        assertEquals(Set.of(offer(4, ModItems.SILVER_INGOT.get(), 1, Items.EMERALD)), draws(trades(VillagerProfession.ARMORER, 2).get(0)));
        assertEquals(Set.of(offer(14, Items.EMERALD, 1, ModItems.SILVER_SWORD.get())), draws(trades(VillagerProfession.ARMORER, 3).get(0)));
        assertEquals(Set.of(offer(14, Items.EMERALD, 1, ModItems.SILVER_AXE.get())), draws(trades(VillagerProfession.ARMORER, 3).get(1)));
        // Half the time the fletcher's master listing gives no offer.
        assertEquals(Set.of("none", offer(10, Items.EMERALD, 8, ModItems.SILVER_ARROW.get())), draws(trades(VillagerProfession.FLETCHER, 5).get(0)));
    }

    @Test
    void randomPricesStayInTheirRanges() {
        // Both upper bounds are inclusive.
        Set<String> weapons = new HashSet<>();
        Set<String> salt = new HashSet<>();
        // 14 through 21 gives eight prices for each weapon, and one listing yields both weapons,
        // so 16 strings are expected.
        for (int cost = 14; cost <= 21; cost++) {
            weapons.add(offer(cost, Items.EMERALD, 1, ModItems.SILVER_SWORD.get()));
            weapons.add(offer(cost, Items.EMERALD, 1, ModItems.SILVER_AXE.get()));
        }
        // 8 through 16 gives nine salt prices, each of which must appear within the 200 draws.
        for (int cost = 8; cost <= 16; cost++) salt.add(offer(cost, Items.EMERALD, 1, ModItems.SALT_POWDER.get()));
        assertEquals(weapons, draws(trades(VillagerProfession.WEAPONSMITH, 3).get(0)));
        assertEquals(salt, draws(trades(VillagerProfession.BUTCHER, 4).get(0)));
    }

    @Test
    void wanderingTradersTradeSaltAndRareFinds() {
        List<VillagerTrades.ItemListing> generic = VillagerTrades.WANDERING_TRADER_TRADES.get(1);
        List<VillagerTrades.ItemListing> rare = VillagerTrades.WANDERING_TRADER_TRADES.get(2);
        assertEquals(Set.of(offer(6, Items.EMERALD, 1, ModItems.SALT_POWDER.get())), draws(generic.get(0)));
        assertEquals(Set.of(offer(1, ModItems.SALT_POWDER.get(), 3, Items.EMERALD)), draws(generic.get(1)));
        assertEquals(Set.of(offer(18, Items.EMERALD, 1, ModItems.DEAD_MANS_EYE_ITEM.get())), draws(rare.get(0)));
        assertEquals(Set.of(offer(12, Items.EMERALD, 1, ModItems.ALCHEMY_NOTES.get())), draws(rare.get(2)));
        // A star fragment for 30 emeralds about one time in twenty.
        List<String> fragments = new ArrayList<>();
        for (Item fragment : ModItems.starFragments()) fragments.add(offer(30, Items.EMERALD, 1, fragment));
        Set<String> drawn = draws(rare.get(1));
        // remove returns true only if some draw gave no offer, and taking "none" out leaves only
        // fragment offers to check.
        assertTrue(drawn.remove("none"));
        // At least one draw must have given a fragment, and every drawn offer must be 30 emeralds
        // for one of the mod's star fragments.
        assertTrue(!drawn.isEmpty() && fragments.containsAll(drawn));
    }
}
