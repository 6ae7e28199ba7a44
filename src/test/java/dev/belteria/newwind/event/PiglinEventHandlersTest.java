/*
 * Checks piglin-family handlers through real spawns and ticks in the shared level. Piglins and
 * zombified piglins carry a crossbow and a golden sword, one in hand and the other in the
 * `SECONDARY_WEAPON` attachment, and swap them by distance to their target. Zombified piglins also
 * get a crossbow attack goal, conversion carries the secondary across, and secondaries drop worn
 * at about 8.5 %. Brutes cap the damage they take and regenerate out of combat. `spawn` moves the
 * static `nextX` 20 blocks past the last spawn, so every mob stands apart and the drop check can
 * collect just its own run's items from the x band it advanced over.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.ZombifiedPiglinCrossbowAttackGoal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Piglins and zombified piglins with their crossbow and golden sword, and piglin brutes. */
class PiglinEventHandlersTest {
    /**
     * Static state shared by all tests, set once in `start`.
     */
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * The next spawn's x; only ever increases, 20 per mob, so spawns never overlap.
     */
    static int nextX = 3000;

    @BeforeAll
    static void start() throws Exception {
        level = TestGame.level();
        // One joined player serves as target and attacker in every test.
        player = TestGame.joinPlayer();
        // Tags sweet berry bush damage as ability damage, which the brute test uses as the kind
        // its caps leave alone.
        TestGame.loadPack("newwind/tags/damage_type/ability_damage.json", "{\"values\":[\"minecraft:sweet_berry_bush\"]}");
    }

    static <T extends Mob> T spawn(EntityType<T> type) {
        // Pre-increments `nextX`, so the first mob stands at x 3020.
        return NaturalSpawner.spawnMob(level, type, new BlockPos(nextX += 20, 20, 0));
    }

    static void playerAt(Mob mob, double dx) {
        // Places the player dx blocks east of the mob at its height, setting the distance the
        // weapon swap reads.
        player.moveTo(mob.getX() + dx, mob.getY(), mob.getZ());
    }

    /** Kills 150 spawned mobs; their secondaries drop at 8.5 %, worn but never broken. */
    static void dropsWornSecondaryAtEightAndAHalfPercent(EntityType<? extends Mob> type) {
        // Kept before the loop, so the drop box below spans exactly the band the 150 spawns used.
        int from = nextX;
        // Generic kill damage of 100 kills each mob at once, letting it roll its drops.
        for (int i = 0; i < 150; i++) spawn(type).hurt(level.damageSources().genericKill(), 100);
        List<ItemEntity> weapons = level.getEntitiesOfClass(ItemEntity.class, new AABB(from, 0, -1, nextX + 1, 40, 1),
                e -> e.getItem().is(Items.GOLDEN_SWORD) || e.getItem().is(Items.CROSSBOW));
        // 8.5 % of 150 is about 13; 1 to 30 is a wide band around it, so chance alone rarely fails
        // the check.
        assertTrue(weapons.size() >= 1 && weapons.size() <= 30, "dropped " + weapons.size());
        for (ItemEntity weapon : weapons) {
            int damage = weapon.getItem().getOrDefault(DataComponents.DAMAGE, 0);
            // Worn means at least 1 damage; below max damage means not broken.
            assertTrue(damage >= 1 && damage < weapon.getItem().getMaxDamage());
            // Discarded so these drops are not counted again later.
            weapon.discard();
        }
    }

    @Test
    void piglinsCarryCrossbowAndGoldenSwordAndSwapThemByRangeWithACooldown() {
        Piglin piglin = spawn(EntityType.PIGLIN);
        // Either weapon may end up in hand at spawn; whichever is held, the other must be the
        // secondary.
        assertTrue(piglin.getMainHandItem().is(Items.CROSSBOW) ? piglin.getData(ModAttachments.SECONDARY_WEAPON).is(Items.GOLDEN_SWORD)
                : piglin.getMainHandItem().is(Items.GOLDEN_SWORD) && piglin.getData(ModAttachments.SECONDARY_WEAPON).is(Items.CROSSBOW));
        // Built and added without the natural spawn path, holding only a golden sword.
        Piglin joined = EntityType.PIGLIN.create(level);
        joined.moveTo(nextX += 20, 20, 0);
        joined.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_SWORD));
        level.addFreshEntity(joined);
        // Joining alone is enough to give it the crossbow as secondary.
        assertTrue(joined.getData(ModAttachments.SECONDARY_WEAPON).is(Items.CROSSBOW));

        joined.setTarget(player);
        // At 10 blocks the target is far enough for the crossbow.
        playerAt(joined, 10);
        TestGame.tick(10);
        // The swap happens within 10 ticks, and the sword moves into the secondary slot.
        assertTrue(joined.getMainHandItem().is(Items.CROSSBOW) && joined.getData(ModAttachments.SECONDARY_WEAPON).is(Items.GOLDEN_SWORD));
        // A cooldown of 40 falling 10 a call holds the crossbow for four calls within 4 blocks.
        playerAt(joined, 3);
        TestGame.tick(40);
        // Still holding the crossbow at 3 blocks after 40 ticks, because of the cooldown.
        assertTrue(joined.getMainHandItem().is(Items.CROSSBOW));
        TestGame.tick(10);
        // Ten ticks later the cooldown has run out and the sword is back in hand.
        assertTrue(joined.getMainHandItem().is(Items.GOLDEN_SWORD));
        // Removed so the live pair doesn't stay around during the drop run.
        List.of(piglin, joined).forEach(Mob::discard);
        dropsWornSecondaryAtEightAndAHalfPercent(EntityType.PIGLIN);
    }

    @Test
    void brutesCapMeleeAtHalfHealthAndOtherDamageAtTwoButNotAbilitiesThenRegenerateOutOfCombat() {
        PiglinBrute brute = spawn(EntityType.PIGLIN_BRUTE);
        // The brute's maximum health is 50, so a 40-point player melee hit is capped at half, 25,
        // leaving 25.
        brute.hurt(level.damageSources().playerAttack(player), 40);
        assertEquals(25.0F, brute.getHealth());
        // A mob attack with an arrow as the direct cause counts as other damage, capped at 2: 25 −
        // 2 = 23.
        brute.hurt(level.damageSources().source(DamageTypes.MOB_ATTACK, EntityType.ARROW.create(level), player), 10);
        assertEquals(23.0F, brute.getHealth());
        // Ability-tagged damage passes uncapped: 23 − 10 = 13.
        brute.hurt(level.damageSources().sweetBerryBush(), 10);
        assertEquals(13.0F, brute.getHealth());
        TestGame.tick(99);
        // No healing in the 99 ticks after the last hit.
        assertEquals(13.0F, brute.getHealth());
        TestGame.tick(10); // 1 HP at tick 100, then none until tick 110
        assertEquals(14.0F, brute.getHealth());
        TestGame.tick(1);
        // The next heal comes 10 ticks after the first, so out of combat it regains 1 HP every 10
        // ticks once the 100-tick wait is over.
        assertEquals(15.0F, brute.getHealth());
        brute.setTarget(player);
        // With a target set the brute counts as in combat, and 20 ticks bring no healing.
        TestGame.tick(20);
        assertEquals(15.0F, brute.getHealth());
        brute.discard();
    }

    @Test
    void zombifiedPiglinsApproachAndShootTheirCrossbowKeepAPiglinsSecondaryAndSwap() {
        // Armed at spawn, then re-armed by the game's own golden sword: the crossbow is made sure of at join.
        ZombifiedPiglin zombified = spawn(EntityType.ZOMBIFIED_PIGLIN);
        // Holding the sword with the crossbow as secondary shows the join put the crossbow into
        // the attachment rather than into the hand.
        assertTrue(zombified.getMainHandItem().is(Items.GOLDEN_SWORD) && zombified.getData(ModAttachments.SECONDARY_WEAPON).is(Items.CROSSBOW));
        // The crossbow attack goal has been added to its goal selector.
        assertTrue(AiUtil.hasGoal(zombified.goalSelector, ZombifiedPiglinCrossbowAttackGoal.class));
        zombified.setTarget(player);
        // At 20 blocks it should draw the crossbow and close in.
        playerAt(zombified, 20);
        double startX = zombified.getX();
        TestGame.tick(20);
        assertTrue(zombified.getMainHandItem().is(Items.CROSSBOW));
        // It has moved east toward the player and is still following a path.
        assertTrue(zombified.getX() > startX && !zombified.getNavigation().isDone());
        // At 8 blocks it is in range to shoot.
        playerAt(zombified, 8);
        TestGame.tick(40);
        // An arrow owned by this zombified piglin exists, so it fired within 40 ticks.
        assertFalse(level.getEntitiesOfClass(Arrow.class, new AABB(startX - 100, -100, -100, startX + 100, 200, 100),
                a -> a.getOwner() == zombified).isEmpty());
        playerAt(zombified, 3);
        TestGame.tick(10);
        // At 3 blocks it goes back to the golden sword.
        assertTrue(zombified.getMainHandItem().is(Items.GOLDEN_SWORD));

        // `piglin` carries a crossbow secondary; `bare` carries none.
        Piglin piglin = EntityType.PIGLIN.create(level), bare = EntityType.PIGLIN.create(level);
        ItemStack kept = new ItemStack(Items.CROSSBOW);
        piglin.setData(ModAttachments.SECONDARY_WEAPON, kept);
        ZombifiedPiglin converted = EntityType.ZOMBIFIED_PIGLIN.create(level), unchanged = EntityType.ZOMBIFIED_PIGLIN.create(level);
        unchanged.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.GOLDEN_SWORD));
        // Posts the conversion events directly, with no real zombification.
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(piglin, converted));
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(bare, unchanged));
        assertTrue(converted.getData(ModAttachments.SECONDARY_WEAPON).is(Items.CROSSBOW));
        // The converted mob gets its own copy, not the piglin's stack object.
        assertNotSame(kept, converted.getData(ModAttachments.SECONDARY_WEAPON));
        // A piglin without a secondary leaves the target's existing golden sword secondary in
        // place.
        assertTrue(unchanged.getData(ModAttachments.SECONDARY_WEAPON).is(Items.GOLDEN_SWORD));
        zombified.discard();
        dropsWornSecondaryAtEightAndAHalfPercent(EntityType.ZOMBIFIED_PIGLIN);
    }
}
