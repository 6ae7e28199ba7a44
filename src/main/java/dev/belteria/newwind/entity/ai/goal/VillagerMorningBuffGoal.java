package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Single morning event for a villager that has eaten:
 *       - Clears any discount applied on a previous morning.
 *       - Clears VILLAGER_HAS_EATEN so the eat goal may run again during REST.
 *       - Then exactly one of:
 *           * heal +6 HP when health is below max, OR
 *           * discount one random trade with effective cost above 1 by 1.
 *
 * The matching {@link VillagerEatDailyGoal} handles actual consumption
 * during REST at a random moment.
 *
 * Throttled every 100 ticks (5 seconds).
 */
public class VillagerMorningBuffGoal extends Goal {

    /**
     * Times are ticks within the 24000-tick day. The window is from 2000 up to, but not including,
     * 5000.
     */
    private static final long  MORNING_START  = 2000L;
    private static final long  MORNING_END     = 5000L;
    private static final int   THROTTLE        = 100;
    private static final float HEAL_AMOUNT     = 6.0f;
    private static final int   DISCOUNT_AMOUNT = 1;

    private final Villager villager;

    public VillagerMorningBuffGoal(Villager villager) {
        this.villager = villager;
        // No flags, so this runs alongside work and meeting goals.
        this.setFlags(EnumSet.noneOf(Flag.class)); // run alongside other goals
    }

    // ──────────────────────────────────────────────────────────────
    //  Start conditions
    // ──────────────────────────────────────────────────────────────

    @Override
    public boolean canUse() {
        // Throttle — only check once every 5 seconds, offset by the id as canUse() is only asked
        // when tickCount + id is even.
        if ((villager.tickCount + villager.getId()) % THROTTLE != 0) return false;

        // Only villagers that have eaten get the morning buff.
        if (!villager.getData(ModAttachments.VILLAGER_HAS_EATEN)) return false;

        // Must be in a "productive" Activity.
        boolean inWorkActivity = villager.getBrain().isActive(Activity.WORK) || villager.getBrain().isActive(Activity.MEET);
        if (!inWorkActivity) return false;

        // Morning window.
        long dayTime = villager.level().getDayTime() % 24000L;
        // The modulo makes the window repeat every day. Example: a day time of 50500 gives 2500,
        // which is inside the window.
        return dayTime >= MORNING_START && dayTime < MORNING_END;
    }

    // ──────────────────────────────────────────────────────────────
    //  One-shot lifecycle
    // ──────────────────────────────────────────────────────────────

    @Override
    public boolean canContinueToUse() {
        // This is one-shot. start() does all the work, then the goal stops on the next check.
        return false; // completes immediately
    }

    @Override
    public void start() {
        // Clear any discount left over from a prior morning.
        clearPreviousDiscount();

        // Reset the eat flag
        villager.setData(ModAttachments.VILLAGER_HAS_EATEN, false);

        // Heal if hurt, otherwise discount a trade.
        if (villager.getHealth() < villager.getMaxHealth()) {
            // Healing is capped at max health. Example: 17/20 becomes 20, and 19/20 also becomes
            // 20.
            villager.heal(HEAL_AMOUNT);
        } else {
            applyTradeDiscount();
        }
    }

    // ──────────────────────────────────────────────────────────────
    //  Discount management
    // ──────────────────────────────────────────────────────────────

    /**
     * Remove the special price change we applied last morning so daily
     * discounts don't stack across days.
     *
     * Resets a negative {@code specialPriceDiff} on the offer at the stored
     * index to zero (if that index still exists) and clears the stored index.
     */
    private void clearPreviousDiscount() {
        int prevIndex = villager.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX);
        if (prevIndex < 0) return; // no discount last morning
        MerchantOffers offers = villager.getOffers();
        // The index is only range-checked. If the offer list changed since it was stored, it may
        // now refer to a different offer.
        if (prevIndex < offers.size()) {
            MerchantOffer offer = offers.get(prevIndex);
            int current = offer.getSpecialPriceDiff();
            // Only a negative diff is reset. A positive diff is left as it is.
            if (current < 0) offer.addToSpecialPriceDiff(-current); // bring back to 0
        }
        villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, -1);
    }

    /**
     * Discount one offer for today. Picks randomly from the eligible
     * pool (not out-of-stock, costA count plus current special price diff
     * above 1), applies it via {@link MerchantOffer#addToSpecialPriceDiff}
     * and stores the chosen index in VILLAGER_DISCOUNT_INDEX for later
     * cleanup. Skips silently when no eligible offers exist.
     */
    private void applyTradeDiscount() {
        MerchantOffers offers = villager.getOffers();
        if (offers.isEmpty()) return;

        // Build eligible pool: not stocked-out and effective cost ≥ 2.
        List<Integer> eligible = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            if (offer.isOutOfStock()) continue;
            // Example: a cost of 3 plus a diff of -1 gives 2, which is eligible. After the
            // discount it is 1, so the effective cost never drops below 1.
            int effectiveCost = offer.getCostA().getCount() + offer.getSpecialPriceDiff();
            if (effectiveCost > 1) eligible.add(i);
        }
        if (eligible.isEmpty()) return;

        int chosenIndex = Util.getRandom(eligible, villager.getRandom());
        MerchantOffer chosen = offers.get(chosenIndex);
        chosen.addToSpecialPriceDiff(-DISCOUNT_AMOUNT);
        // The stored index is cleared on the next morning by clearPreviousDiscount().
        villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, chosenIndex);
    }
}
