package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Skeleton handling in one place: the generic swap machinery is in
 * {@link WeaponSwapBehavior}; this class only supplies the skeleton-specific
 * policy (bow primary / sword secondary).
 * <ul>
 *   <li>Swap logic: {@link #tick}, {@link #onFinalizeSpawn}.</li>
 *   <li>Villager targeting and villager fear: {@link #onEntityJoin}.</li>
 *   <li>No skeleton-on-skeleton damage: {@link #onSkeletonFriendlyFire}.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind")
public final class SkeletonEventHandler {

    /**
     * Static-only event holder; never instantiated.
     */
    private SkeletonEventHandler() {
    }

    /**
     * Follow range in blocks, given to every skeleton when it joins a level.
     */
    private static final double FOLLOW_RANGE = 32.0D;

    /** "Holds a bow" — only the bow-holding form gets the secondary weapon. */
    private static final Predicate<ItemStack> HOLDS_BOW =
            stack -> stack.getItem() instanceof BowItem;

    /** Default secondary: a stone sword when a bow is held, else empty.
     *  Used for both normal and Wither skeletons. */
    private static final Function<ItemStack, ItemStack> DEFAULT_SECONDARY = mainHand ->
            HOLDS_BOW.test(mainHand) ? new ItemStack(Items.STONE_SWORD) : ItemStack.EMPTY;

    /** Swap spec for normal skeletons. */
    private static final WeaponSwapBehavior.Spec NORMAL_SPEC = new WeaponSwapBehavior.Spec(
            ModAttachments.SECONDARY_WEAPON::get, 4.0D, 3.0D, HOLDS_BOW, DEFAULT_SECONDARY,
            40, 10);

    /** Swap spec for Wither skeletons, with larger distance thresholds. */
    private static final WeaponSwapBehavior.Spec WITHER_SPEC = new WeaponSwapBehavior.Spec(
            ModAttachments.SECONDARY_WEAPON::get, 12.0D, 9.0D, HOLDS_BOW, DEFAULT_SECONDARY,
            40, 10);

    // ==================== Spawn / join ====================

    /** Skeletons target villagers, get a wider follow range and a secondary weapon;
     *  villagers get a goal to flee from skeletons. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals and attachments are server-side state; the client copy of the entity is left
        // alone.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof AbstractSkeleton skeleton) {
            // The join event fires again each time the entity is loaded, so goals are added only
            // if absent. The private goal subclass gives that check a class that no other target
            // goal shares.
            AiUtil.addGoalIfAbsent(skeleton.targetSelector, 3, TargetVillagersGoal.class,
                    () -> new TargetVillagersGoal(skeleton));

            // Wither skeletons also get NORMAL_SPEC here. Both specs share the same attachment and
            // default secondary, so the sword they receive is the same.
            AiUtil.raiseFollowRange(skeleton, FOLLOW_RANGE);

            // Give skeletons a secondary weapon by default (bow main + sword second).
            WeaponSwapBehavior.ensureSecondary(skeleton, NORMAL_SPEC);
        }
        // Priority 1 ranks fleeing ahead of higher-numbered villager goals: flee within 16 blocks
        // at 0.8 walk and 0.85 sprint speed modifiers.
        if (event.getEntity() instanceof Villager villager) {
            AiUtil.addGoalIfAbsent(villager.goalSelector, 1, AvoidEntityGoal.class,
                    () -> new AvoidEntityGoal<>(villager, AbstractSkeleton.class, 16.0F, 0.8D, 0.85D));
        }
    }

    /**
     * A named subclass so addGoalIfAbsent can detect this exact goal by class.
     */
    private static final class TargetVillagersGoal
            extends NearestAttackableTargetGoal<Villager> {
        private TargetVillagersGoal(AbstractSkeleton skeleton) {
            // true: the villager must be visible to become a target.
            super(skeleton, Villager.class, true);

        }
    }

    // ==================== Spawn — main-hand bow + secondary sword ====================

    /**
     * Equips a skeleton's starting gear for the bow / stone sword swap.
     * Skeletons tagged {@code newwind_clear_gear} are left untouched.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton skeleton)) return;
        // Clean skeletons keep their bare hands.
        if (skeleton.getTags().contains("newwind_clear_gear")) return;
        // Reached only by skeletons without the clear-gear tag. Wither skeletons are armed with
        // NORMAL_SPEC too.
        WeaponSwapBehavior.armAtSpawn(skeleton, NORMAL_SPEC, Items.BOW, Items.STONE_SWORD);
    }

    // ==================== No skeleton-on-skeleton damage ====================

    /** A skeleton can never damage another skeleton: the incoming damage is cancelled. */
    @SubscribeEvent
    public static void onSkeletonFriendlyFire(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton)) return;
        // The source entity is the one responsible for the damage, which for arrows is the
        // shooter, so skeleton arrows are cancelled as well.
        if (!(event.getSource().getEntity() instanceof AbstractSkeleton)) return;

        event.setCanceled(true);
    }

    /**
     * Per-tick skeleton logic: drops targets that are other skeletons and runs the
     * bow/sword swap (see {@link WeaponSwapBehavior}).
     */
    public static void tick(AbstractSkeleton mob) {
        // Never let a skeleton target or retaliate against another skeleton.
        if (mob.getTarget() instanceof AbstractSkeleton) {
            mob.setTarget(null);
            // Cleared too, so retaliation does not pick the same skeleton again right away.
            mob.setLastHurtByMob(null);
        }
        // A "clear gear" skeleton never swaps weapons.
        if (!mob.getTags().contains("newwind_clear_gear")) {
            // Read after the clearing above, so a skeleton target dropped this tick leads to no
            // swap.
            LivingEntity target = mob.getTarget();
            if (target != null && !WeaponSwapBehavior.isAtPeaceWith(mob, target)) {
                // The Wither spec's distance thresholds are three times the normal ones: 12/9
                // against 4/3.
                WeaponSwapBehavior.swap(mob, target,
                        mob instanceof WitherSkeleton
                                ? WITHER_SPEC : NORMAL_SPEC);
            }
        }
    }

    /**
     * Drops on death: handled by {@link WeaponSwapBehavior#dropSecondary}.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton skeleton)) return;
        WeaponSwapBehavior.dropSecondary(event, skeleton);
    }
}
