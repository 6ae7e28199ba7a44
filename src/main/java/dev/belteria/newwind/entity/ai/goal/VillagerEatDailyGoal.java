package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;

/**
 * Lets a villager eat a food item from its own inventory once per day,
 * provided it has not yet eaten and has something edible in its pockets.
 *
 * Flow per day (this goal + the sibling {@link VillagerMorningBuffGoal}):
 *
 *   {@code VillagerEatDailyGoal}       — at a random point during REST
 *                                        (20-tick throttle, 4 % chance),
 *                                        if HAS_EATEN is false AND the
 *                                        villager carries food, eat it
 *                                        over 2 s with item particles
 *                                        and the vanilla eat sound; sets
 *                                        HAS_EATEN = true when finished.
 *   {@code VillagerMorningBuffGoal}   — in the morning, if HAS_EATEN is
 *                                        true, heals if hurt else discounts
 *                                        one trade; clears HAS_EATEN.
 */
public class VillagerEatDailyGoal extends Goal {

    private static final int   THROTTLE        = 20;
    /**
     * With one roll every 20 ticks, this gives about 25 rolls, or roughly 500 ticks (25 s) of
     * REST, before eating on average.
     */
    private static final float START_CHANCE    = 0.04f; // ~4 % per successful roll
    private static final int   EAT_DURATION    = 40;    // 2 seconds at 20 TPS
    private static final int   PARTICLE_INTERVAL =  4;  // every 4 ticks
    private static final int   SOUND_INTERVAL = 10;

    private final Villager villager;

    // State tracking while actively eating.
    private int eatTicksRemaining = 0;
    private int foodSlot          = -1;    // inventory slot mid-eat
    private ItemStack originalMainhand = ItemStack.EMPTY;
    private ItemStack displayedFood    = ItemStack.EMPTY;

    public VillagerEatDailyGoal(Villager villager) {
        this.villager = villager;
        // No flags, so REST movement and look goals keep running while the villager eats.
        this.setFlags(EnumSet.noneOf(Flag.class)); // don't occupy movement/look
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates make the meal, its particles and its sounds count real ticks.
        return true;
    }

    // ──────────────────────────────────────────────────────────────
    //  Start conditions
    // ──────────────────────────────────────────────────────────────

    @Override
    public boolean canUse() {
        // Throttle: only check once per second, offset by the id as canUse() is only asked when
        // tickCount + id is even.
        if ((villager.tickCount + villager.getId()) % THROTTLE != 0) return false;

        // Only during REST activity.
        if (!villager.getBrain().isActive(Activity.REST)) return false;

        // Already ate? Wait for the morning reset.
        if (villager.getData(ModAttachments.VILLAGER_HAS_EATEN)) return false;

        // Random chance so it doesn't happen as soon as REST begins.
        if (villager.getRandom().nextFloat() >= START_CHANCE) return false;

        // Must have something edible to eat.
        int slot = findFoodSlot();
        if (slot < 0) return false;

        // The slot is only remembered here. start() checks it again, because the inventory may
        // change in between.
        foodSlot = slot;
        return true;
    }

    /**
     * Find the first non-empty stack in the villager's inventory that carries
     * {@link DataComponents#FOOD}.  Returns the slot index or -1.
     */
    private int findFoodSlot() {
        SimpleContainer inv = villager.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return i;
            }
        }
        return -1;
    }

    // ──────────────────────────────────────────────────────────────
    //  Tick lifecycle
    // ──────────────────────────────────────────────────────────────

    @Override
    public void start() {
        // Capture the food stack for display (1 item, not the whole slot).
        SimpleContainer inv = villager.getInventory();
        ItemStack food = inv.getItem(foodSlot);
        if (food.isEmpty() || !food.has(DataComponents.FOOD)) {
            // With zero ticks left, canContinueToUse is false and the goal ends at once. stop()
            // finds no food in the slot, so nothing is eaten and HAS_EATEN stays false.
            eatTicksRemaining = 0; // slot no longer holds food — abort
            return;
        }

        // Swap food into the mainhand slot so it is visible as a held item.
        originalMainhand = villager.getMainHandItem().copy();
        // One item is shown. The inventory stack is only shrunk in stop().
        displayedFood    = food.copyWithCount(1);
        villager.setItemSlot(EquipmentSlot.MAINHAND, displayedFood);

        eatTicksRemaining = EAT_DURATION;
    }

    @Override
    public boolean canContinueToUse() {
        return eatTicksRemaining > 0;
    }

    @Override
    public void tick() {
        if (eatTicksRemaining <= 0) return;

        // Re-read main-hand in case something else changed it.
        // Falls back to displayedFood if it is empty.
        ItemStack visible = villager.getMainHandItem();
        if (visible.isEmpty()) visible = displayedFood;

        // Item particles at eye level.
        if (eatTicksRemaining % PARTICLE_INTERVAL == 0 && !visible.isEmpty()
                && villager.level() instanceof ServerLevel server) {
            server.sendParticles(
                    new ItemParticleOption(ParticleTypes.ITEM, visible),
                    villager.getX(),
                    villager.getY() + villager.getEyeHeight() - 0.1,
                    villager.getZ(),
                    2,  // count
                    0.1, 0.1, 0.1, // spread
                    0.05  // speed
            );
        }

        // Eat sound every 10 ticks (half a second).
        if (eatTicksRemaining % SOUND_INTERVAL == 0) {
            villager.playSound(
                    SoundEvents.GENERIC_EAT,
                    0.5f + 0.5f * villager.getRandom().nextFloat(),
                    (villager.getRandom().nextFloat() - villager.getRandom().nextFloat()) * 0.2f + 1.0f
            );
        }

        eatTicksRemaining--;
    }

    @Override
    public void stop() {
        // Consume the food and set the flag — even if we were interrupted
        // mid-eat we always "finish" it rather than leaving a half-eaten state.
        SimpleContainer inv = villager.getInventory();
        // foodSlot may still be -1 if stop() runs without a prior canUse, so it is range-checked.
        if (foodSlot >= 0 && foodSlot < inv.getContainerSize()) {
            ItemStack slotStack = inv.getItem(foodSlot);
            if (!slotStack.isEmpty() && slotStack.has(DataComponents.FOOD)) {
                // Whatever food is in the slot now is consumed, one item only, even if the goal
                // was cut short.
                slotStack.shrink(1);
                if (slotStack.isEmpty()) inv.setItem(foodSlot, ItemStack.EMPTY);
                // Mark eaten only when we actually consumed the item.
                villager.setData(ModAttachments.VILLAGER_HAS_EATEN, true);
                // Single burp sound at the end to signal completion.
                villager.playSound(SoundEvents.PLAYER_BURP, 0.4f,
                        villager.getRandom().nextFloat() * 0.1f + 0.9f);
            }
        }

        // Restore the original mainhand.
        villager.setItemSlot(EquipmentSlot.MAINHAND, originalMainhand);
        // Resetting the fields lets the next run start from a clean state.
        originalMainhand = ItemStack.EMPTY;
        displayedFood    = ItemStack.EMPTY;
        foodSlot         = -1;
        eatTicksRemaining = 0;
    }
}
