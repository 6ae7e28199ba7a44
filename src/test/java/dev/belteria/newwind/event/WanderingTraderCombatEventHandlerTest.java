/*
 * Checks what the wandering trader combat handler does when the trader is hurt, and checks the
 * goal that replaces the trader's usual milk drinking. Both tests spawn real entities on one row
 * of the shared level and discard them at the end. The first test hits the trader and looks at its
 * invisibility, at which mobs are still targeting it, and at the particles. The second test checks
 * that the guarded milk goal replaced the vanilla one, and then counts the ticks from a hit until
 * the milk clears the trader's effects.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.entity.ai.goal.GuardedDrinkMilkGoal;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.WanderingTrader;

import org.junit.jupiter.api.Test;

/** A hurt wandering trader turns invisible and is forgotten; it drinks milk only once left alone. */
class WanderingTraderCombatEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /**
     * Places an entity of any type at y 64 and z 600.5. Only x changes, so callers spread entities
     * out by passing different x values.
     */
    private static <T extends net.minecraft.world.entity.Entity> T spawn(EntityType<T> type, double x) {
        T e = type.create(LEVEL);
        e.moveTo(x, 64, 600.5);
        LEVEL.addFreshEntity(e);
        return e;
    }

    @Test
    void aHurtTraderTurnsInvisibleAndNearbyMobsForgetIt() {
        WanderingTrader trader = spawn(EntityType.WANDERING_TRADER, 0.5);
        // The zombies stand 10 and 20 blocks from the trader, so the test can tell a mob inside
        // the forgetting range from one outside it.
        Zombie near = spawn(EntityType.ZOMBIE, 10.5);
        Zombie far = spawn(EntityType.ZOMBIE, 20.5);
        near.setTarget(trader);
        far.setTarget(trader);
        LEVEL.particles.clear();
        trader.hurt(LEVEL.damageSources().mobAttack(near), 1.0F);
        // One hit gives the trader 300 ticks of invisibility.
        assertEquals(300, trader.getEffect(MobEffects.INVISIBILITY).getDuration());
        assertNull(near.getTarget());
        // Only the zombie at 10 blocks loses its target, so the range is somewhere between 10 and
        // 20 blocks.
        assertEquals(trader, far.getTarget());
        // The handler emits a colored particle at full alpha.
        assertTrue(LEVEL.particles.stream().anyMatch(p -> p[0] instanceof ColorParticleOption c && c.getAlpha() == 1.0F));
        // While invisible, more hits change nothing.
        near.setTarget(trader);
        TestGame.tick(10);
        trader.hurt(LEVEL.damageSources().mobAttack(near), 1.0F);
        assertEquals(trader, near.getTarget());
        // A duration below 300 shows that the later hit did not refresh the invisibility.
        assertTrue(trader.getEffect(MobEffects.INVISIBILITY).getDuration() < 300);
        trader.discard();
        near.discard();
        far.discard();
    }

    @Test
    void theGuardedMilkGoalWaitsUntilTheTraderWasLeftAloneFor300Ticks() {
        WanderingTrader trader = spawn(EntityType.WANDERING_TRADER, 40.5);
        // The vanilla item-use goal is gone, and the guarded milk goal takes its place at priority
        // 1.
        assertTrue(trader.goalSelector.getAvailableGoals().stream().noneMatch(w -> w.getGoal() instanceof UseItemGoal<?>));
        assertTrue(trader.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof GuardedDrinkMilkGoal && w.getPriority() == 1));
        Zombie zombie = spawn(EntityType.ZOMBIE, 60.5);
        LEVEL.setDayTime(1000);
        // These 2000-tick effects would outlast the test, so losing them can only come from
        // drinking milk.
        trader.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 2000));
        trader.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 2000));
        // A hurt stamp of tick 0 reads as never hurt, so the trader lives a few ticks first.
        TestGame.tick(5);
        trader.hurt(LEVEL.damageSources().mobAttack(zombie), 1.0F);
        // 250 ticks after the hit is less than the 300-tick wait, so the trader does not drink
        // yet.
        TestGame.tick(250);
        assertTrue(trader.hasEffect(MobEffects.INVISIBILITY));
        TestGame.tick(100);
        // By 350 ticks after the hit, the milk has removed both effects.
        assertFalse(trader.hasEffect(MobEffects.INVISIBILITY));
        assertFalse(trader.hasEffect(MobEffects.FIRE_RESISTANCE));
        trader.discard();
        zombie.discard();
    }
}
