/*
 * Checks the villager lifecycle handlers by spawning real villagers in the shared test level,
 * setting day time and brain memories, and ticking the game until a mod attachment flag flips. The
 * villager helper and tickUntil are used by three of the four tests. The attachment
 * VILLAGER_HAS_EATEN links the tests: eating at rest sets it, and the morning check clears it
 * while healing or discounting. Each test discards its villagers at the end, because they all
 * share one level. Each test also uses its own x position, so the job sites and particle positions
 * of different tests do not overlap.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

import org.junit.jupiter.api.Test;

/** Villagers eat once a day at rest, get a morning heal or discount at work, and chat with particles. */
class VillagerLifeCycleEventHandlerTest {
    /**
     * One level is shared by every test in the class, so entities and day time left by one test
     * can affect the next.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * A villager with a job site at (x, 64, 300). Its id is odd: goals start only on ticks where
     * tickCount + id is even, and the daily goals must still find their check ticks.
     */
    static Villager villager(int x) {
        Villager v = EntityType.VILLAGER.create(LEVEL);
        if (v.getId() % 2 == 0) v = EntityType.VILLAGER.create(LEVEL);
        v.moveTo(x + 0.5, 64, 300.5);
        // Only villagers from this helper get a job site, which lets the daily goals treat them as
        // employed.
        v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(LEVEL.dimension(), new BlockPos(x, 64, 300)));
        LEVEL.addFreshEntity(v);
        return v;
    }

    /**
     * Ticks one game tick at a time and stops as soon as the condition holds or after max ticks,
     * then checks the condition once more; the result is false only when it never held.
     */
    static boolean tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestGame.tick(1);
        return done.getAsBoolean();
    }

    @Test
    void eatsAtRestThenHealsInTheMorning() {
        Villager v = villager(0);
        v.getInventory().setItem(0, new ItemStack(Items.COD, 2));
        // Day time 13000 puts the villager in its rest period, where the eating goal is expected
        // to run.
        LEVEL.setDayTime(13000);
        // This waits up to 4000 ticks, because the goal starts only on ticks that the odd-id rule
        // allows.
        assertTrue(tickUntil(() -> v.getData(ModAttachments.VILLAGER_HAS_EATEN), 4000));
        // The villager starts with two cod, and eating leaves one, so exactly one item is used.
        assertEquals(1, v.getInventory().getItem(0).getCount());
        // The food is not left in the villager's hand after eating.
        assertTrue(v.getMainHandItem().isEmpty());
        // It eats only once a day.
        TestGame.tick(1000);
        assertEquals(1, v.getInventory().getItem(0).getCount());

        // Adding 24000, one full day, moves to the next day at day time 2000, which is the morning
        // check.
        LEVEL.setDayTime(24000 + 2000);
        v.setHealth(10.0F);
        // The flag going back to false shows that the morning check has run.
        assertTrue(tickUntil(() -> !v.getData(ModAttachments.VILLAGER_HAS_EATEN), 200));
        // The villager goes from 10 to 16 health, so a fed villager heals 6 points.
        assertEquals(16.0F, v.getHealth());
        v.discard();
    }

    @Test
    void aJoblessVillagerNeverWorksAndOneThatTakesAJobKeepsTheWorkBehaviours() {
        // This villager is created directly, without the helper's job site or id check, so it
        // starts jobless.
        Villager v = EntityType.VILLAGER.create(LEVEL);
        v.moveTo(30.5, 64, 300.5);
        LEVEL.addFreshEntity(v);
        LEVEL.setDayTime(3000);
        TestGame.tick(2);
        // It has no job, so the work activity stays off even during working hours.
        assertFalse(v.getBrain().isActive(Activity.WORK));
        // It takes a job as the game's job-site behaviour gives one: new data, then a rebuilt brain.
        v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(LEVEL.dimension(), v.blockPosition()));
        v.setVillagerData(new VillagerData(VillagerProfession.FISHERMAN));
        v.refreshBrain(LEVEL);
        TestGame.tick(2);
        // The fishing rod in hand shows that the rebuilt brain already runs the mod's work
        // behaviours two ticks after the job is taken.
        assertTrue(v.getMainHandItem().is(Items.FISHING_ROD));
        v.discard();
    }

    @Test
    void aFedVillagerAtFullHealthDiscountsOneOfferUntilAnyTrade() {
        Villager v = villager(10);
        v.setVillagerData(new VillagerData(VillagerProfession.BUTCHER));
        // Out of stock, and costing one emerald: neither can be discounted.
        v.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 5), new ItemStack(Items.COD), 0, 1, 0.05F));
        v.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.COD), 5, 1, 0.05F));
        // This takes the first butcher listing stored under key 4 and builds a real offer from it.
        // It is the third offer, so it sits at index 2.
        MerchantOffer salt = VillagerTrades.TRADES.get(VillagerProfession.BUTCHER).get(4).get(0).getOffer(v, LEVEL.random);
        v.getOffers().add(salt);
        // The villager is marked as fed and keeps its default full health, so the morning check
        // should give a discount rather than a heal.
        v.setData(ModAttachments.VILLAGER_HAS_EATEN, true);
        // Adding 48000, two full days, gives the morning of a later day, at day time 2000.
        LEVEL.setDayTime(48000 + 2000);
        assertTrue(tickUntil(() -> !v.getData(ModAttachments.VILLAGER_HAS_EATEN), 200));
        // A special price difference of -1 means the offer costs one emerald less.
        assertEquals(-1, salt.getSpecialPriceDiff());
        // The attachment stores the index of the discounted offer, so later code can find and undo
        // it.
        assertEquals(2, v.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX));
        // Both earlier offers stay at a difference of 0, so the discount went only to the one
        // eligible offer.
        assertEquals(0, v.getOffers().get(0).getSpecialPriceDiff() + v.getOffers().get(1).getSpecialPriceDiff());

        // Posting the trade event by hand stands in for a real trade. Any trade clears the
        // discount.
        NeoForge.EVENT_BUS.post(new TradeWithVillagerEvent(TestGame.joinPlayer(), v));
        assertEquals(0, salt.getSpecialPriceDiff());
        // An index of -1 means that no offer is currently discounted.
        assertEquals(-1, v.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX));
        v.discard();
    }

    @Test
    void villagersTalkingToVillagersShowParticles() {
        Villager talker = villager(20);
        Villager other = villager(22);
        talker.getBrain().setMemory(MemoryModuleType.INTERACTION_TARGET, other);
        // A villager talking to a player shows none.
        other.getBrain().setMemory(MemoryModuleType.INTERACTION_TARGET, TestGame.joinPlayer());
        // The test level records particles as arrays, with the particle type at index 0 and the x
        // position at index 1. Clearing the list means only particles from the next 1000 ticks are
        // counted.
        LEVEL.particles.clear();
        TestGame.tick(1000);
        assertTrue(LEVEL.particles.stream().anyMatch(p -> (double) p[1] == talker.getX()
                && (p[0] == ParticleTypes.HAPPY_VILLAGER || p[0] == ParticleTypes.NOTE || p[0] == ParticleTypes.HEART)));
        // No particle appears at the other villager's x, because its partner is a player.
        assertFalse(LEVEL.particles.stream().anyMatch(p -> (double) p[1] == other.getX()));
        talker.discard();
        other.discard();
    }
}
