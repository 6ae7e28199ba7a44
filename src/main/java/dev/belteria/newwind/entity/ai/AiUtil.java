package dev.belteria.newwind.entity.ai;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Shared mechanics for mob AI goals. These helpers carry no per-mob numbers — callers pass those
 * in — so the same goal code can drive any mob without branching.
 */
public final class AiUtil {
    private AiUtil() {}

    /**
     * Fixed id, so the floor modifier is found again on later calls instead of being stacked.
     */
    private static final ResourceLocation FOLLOW_RANGE_FLOOR_ID =
            ResourceLocation.fromNamespaceAndPath("newwind", "follow_range_floor");

    // ---- goal management ------------------------------------------------------------------

    /** Insert a goal only if no goal of the same type is already present at any priority. */
    public static void addGoalIfAbsent(GoalSelector selector, int priority,
                                       Class<? extends Goal> goalType, Supplier<Goal> goal) {
        // The supplier is only invoked when the goal will actually be added.
        if (!hasGoal(selector, goalType)) selector.addGoal(priority, goal.get());
    }

    public static boolean hasGoal(GoalSelector selector, Class<? extends Goal> goalType) {
        for (WrappedGoal wrapped : selector.getAvailableGoals()) {
            // isInstance also matches subclasses, so a subclass goal counts as present.
            if (goalType.isInstance(wrapped.getGoal())) return true;
        }
        return false;
    }

    /** The first goal of the given type, or {@code null}. */
    public static <T extends Goal> T findGoal(GoalSelector selector, Class<T> goalType) {
        for (WrappedGoal wrapped : selector.getAvailableGoals()) {
            // Returns the first match in the selector's iteration order.
            if (goalType.isInstance(wrapped.getGoal())) return goalType.cast(wrapped.getGoal());
        }
        return null;
    }

    // ---- perception -----------------------------------------------------------------------

    /**
     * Guarantee the entity a follow range of at least {@code min} by attaching a transient add-value
     * modifier for the gap below the base value. Safe to call every tick (no-ops once applied).
     */
    public static void raiseFollowRange(LivingEntity entity, double min) {
        AttributeInstance follow = entity.getAttribute(Attributes.FOLLOW_RANGE);
        // An existing floor modifier is kept as is, so a later change to the base value does not
        // resize it.
        if (follow == null || follow.getModifier(FOLLOW_RANGE_FLOOR_ID) != null) return;
        // For example, base 16 and min 32 give a +16 modifier. A base at or above min adds
        // nothing.
        double deficit = min - follow.getBaseValue();
        if (deficit <= 0) return;
        follow.addTransientModifier(new AttributeModifier(
                FOLLOW_RANGE_FLOOR_ID, deficit, AttributeModifier.Operation.ADD_VALUE));
    }

    // ---- drinking -------------------------------------------------------------------------

    /** Periodic throb: a drinking sound on a fixed tick period while {@code ticksRemaining} is positive. */
    public static void throbDrinkSound(LivingEntity user, RandomSource random, int ticksRemaining,
                                       int period, float volume) {
        // period >= 1 avoids a modulo by zero. With period 4 the sound plays at 8 and 4, but not
        // at 0.
        if (ticksRemaining > 0 && period >= 1 && ticksRemaining % period == 0) {
            // Pitch varies between 0.8 and 1.2.
            user.level().playSound(null, user.blockPosition(), SoundEvents.GENERIC_DRINK, SoundSource.HOSTILE,
                    volume, 0.8F + random.nextFloat() * 0.4F);
        }
    }

    /**
     * Temporarily hold {@code potion} in {@code hand} for use, returning a copy of whatever was there
     * so it can be restored via {@link #restoreFromBackup}. Clears any active use first so the new
     * item is used from a clean state.
     */
    public static ItemStack swapToPotion(Mob mob, InteractionHand hand, ItemStack potion) {
        // Copied so later changes to the held stack do not alter the backup.
        ItemStack backup = mob.getItemInHand(hand).copy();
        // Any current use is stopped before the swap, so it does not carry over to the potion.
        if (mob.isUsingItem()) mob.stopUsingItem();
        mob.setItemInHand(hand, potion);
        mob.startUsingItem(hand);
        return backup;
    }

    /**
     * Undo {@link #swapToPotion}. Only restores a non-empty backup; with an empty backup the hand
     * is left as is.
     */
    public static void restoreFromBackup(Mob mob, InteractionHand hand, ItemStack backup) {
        if (mob.isUsingItem()) mob.stopUsingItem();
        if (!backup.isEmpty()) mob.setItemInHand(hand, backup);
    }

    // ---- threat queries -------------------------------------------------------------------

    /** Whoever the mob is actively focused on, else whoever last hurt it; {@code null} if neither. */
    @Nullable
    public static LivingEntity currentThreat(Mob mob) {
        LivingEntity target = mob.getTarget();
        // The active target wins over the last attacker.
        return target != null ? target : mob.getLastHurtByMob();
    }

    /**
     * Ticks since the entity was last hurt by a mob.
     * Returns {@link Integer#MAX_VALUE} when never hurt, so "never" reads as "long ago".
     */
    public static int ticksSinceLastHurt(LivingEntity entity) {
        int stamp = entity.getLastHurtByMobTimestamp();
        // A non-positive stamp means never hurt.
        if (stamp <= 0) return Integer.MAX_VALUE;
        int since = entity.tickCount - stamp;
        // A negative gap is also read as never.
        return since < 0 ? Integer.MAX_VALUE : since;
    }

    /** True if the entity was hurt by a mob within the last {@code ticks} ticks. */
    public static boolean recentlyHurt(LivingEntity entity, int ticks) {
        // Never hurt yields MAX_VALUE, which is false for any ticks value.
        return ticksSinceLastHurt(entity) < ticks;
    }

    // ---- fleeing --------------------------------------------------------------------------

    /** Retreat along a random path away from an arbitrary world position. */
    public static boolean fleeAwayFrom(PathfinderMob fleer, Vec3 threatPos, int horizontal, int vertical, double speed) {
        // getPosAway returns null when no position is found; then no path is started.
        Vec3 fleeTarget = DefaultRandomPos.getPosAway(fleer, horizontal, vertical, threatPos);
        if (fleeTarget == null) return false;
        // False when navigation finds no path to the chosen spot.
        return fleer.getNavigation().moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, speed);
    }

    /** Retreat along a random path away from a threat entity's position. */
    public static boolean fleeAwayFrom(PathfinderMob fleer, Entity threat, int horizontal, int vertical, double speed) {
        return fleeAwayFrom(fleer, threat.position(), horizontal, vertical, speed);
    }
}
