package dev.belteria.newwind.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;

/**
 * Crossbow attack AI for zombified piglins: the mob approaches the target,
 * aims, charges for the crossbow item's own charge duration, then fires an
 * arrow.
 *
 * <p>The charge time is read from the item itself
 * ({@link CrossbowItem#getChargeDuration}).
 */
public class ZombifiedPiglinCrossbowAttackGoal extends Goal {

   /** Squared attack range (10 blocks). */
   private static final float ATTACK_RADIUS_SQ = 10.0F * 10.0F;
   private static final double APPROACH_SPEED = 1.0;

   private final ZombifiedPiglin mob;
   /** Ticks the target has been continuously visible (negative while unseen). */
   private int seeTime;
   /** Charge ticks remaining: -1 when idle, counts down to 0 then fires. */
   private int chargeTime = -1;
   /** Ticks until the mob may start a new charge. */
   private int cooldown;

   public ZombifiedPiglinCrossbowAttackGoal(ZombifiedPiglin mob) {
      this.mob = mob;
      // MOVE and LOOK together keep other goals that use those controls from running alongside
      // this one.
      this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   private boolean holdingCrossbow() {
      return this.mob.isHolding(stack -> stack.getItem() instanceof CrossbowItem);
   }

   private boolean validTarget() {
      LivingEntity target = this.mob.getTarget();
      return target != null && target.isAlive();
   }

   @Override
   public boolean canUse() {
      return this.validTarget() && this.holdingCrossbow();
   }

   @Override
   public boolean canContinueToUse() {
      return this.validTarget() && this.holdingCrossbow() && (this.canUse() || !this.mob.getNavigation().isDone());
   }

   @Override
   public boolean requiresUpdateEveryTick() {
      // The countdowns run once per tick, so the item's charge duration is waited out in real
      // ticks.
      return true;
   }

   @Override
   public void stop() {
      // The cooldown is left as it is, so a reload delay still applies if the goal starts again.
      this.seeTime = 0;
      this.chargeTime = -1;
      this.mob.setAggressive(false);
   }

   @Override
   public void tick() {
      LivingEntity target = this.mob.getTarget();
      if (target == null) {
         return;
      }

      boolean visible = this.mob.getSensing().hasLineOfSight(target);
      // Resets whenever sight changes, so seeTime counts only the current streak. After 7 ticks
      // seen and then losing sight, it drops to 0 and then to -1.
      if (visible != this.seeTime > 0) {
         this.seeTime = 0;
      }
      this.seeTime += visible ? 1 : -1;

      // Only start the shot once the target sits inside the 10-block attack
      // radius AND has been seen continuously for 0.25 s (5 ticks). While a
      // charge is in progress it keeps counting down, but the shot is only
      // released if the target is still in range and in sight.
      boolean ready = this.mob.distanceToSqr(target) <= ATTACK_RADIUS_SQ && this.seeTime >= 5;

      // Standing still while in range and in sight keeps the shot from being taken on the move.
      if (ready) {
         this.mob.getNavigation().stop();
      } else if (this.chargeTime < 0) {
         // Close the distance until we are within the attack radius.
         this.mob.getNavigation().moveTo(target, APPROACH_SPEED);
      }

      this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);

      // Looking and moving happen before this check, so the mob keeps tracking the target while it
      // reloads.
      if (this.cooldown > 0) {
         --this.cooldown;
         return;
      }

      if (this.chargeTime < 0) {
         // Idle and eligible: start charging.
         if (ready) {
            // The duration comes from the main-hand item, even though the shot uses whichever hand
            // holds the crossbow.
            this.chargeTime = CrossbowItem.getChargeDuration(this.mob.getMainHandItem(), this.mob);
            this.mob.setAggressive(true);
         }
      } else {
         // Charging: count down, then fire when the item's charge time elapses.
         --this.chargeTime;
         // Charging starts on tick T with duration D, so it fires on tick T+D.
         if (this.chargeTime <= 0) {
            this.chargeTime = -1;
            this.mob.setAggressive(false);
            // If the target has left range or sight by release time, the shot is dropped but the
            // cooldown still starts.
            if (ready) {
               this.fire(target);
            }
            // Reload delay before the next shot.
            this.cooldown = 20 + this.mob.getRandom().nextInt(20);
         }
      }
   }

   private void fire(LivingEntity target) {
      // Resolve the crossbow in whichever hand the piglin is holding it in.
      InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(this.mob, item -> item instanceof CrossbowItem);
      ItemStack crossbow = this.mob.getItemInHand(hand);
      // Guards against the crossbow being gone by the time the shot fires.
      if (!(crossbow.getItem() instanceof CrossbowItem crossbowItem)) {
         return;
      }

      // Load an arrow directly, then shoot it.
      crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
      // Inaccuracy falls with difficulty id: peaceful 14, easy 10, normal 6, hard 2.
      crossbowItem.performShooting(this.mob.level(), this.mob, hand, crossbow, 1.6F,
            14 - this.mob.level().getDifficulty().getId() * 4, target);
   }
}
