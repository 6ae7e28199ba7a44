/*
 * Exercises the undead event handlers against one shared server level set to night, with one
 * player parked far from the mobs. add spawns each mob 20 blocks further along x, so mobs from
 * different tests stay apart. byPlayer puts an item in the player's hand and returns a player
 * attack, so the handlers judge the hit by that held item. diesFrom hurts a fresh skeleton once
 * and reports whether the death stuck. Tests change the config cache, difficulty and time of day
 * and set them back before returning, because all of that state is shared with later tests.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.entity.SilverArrowEntity;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.CandleAvoidanceGoal;
import dev.belteria.newwind.entity.ai.goal.HeavyCavalryShieldGoal;
import dev.belteria.newwind.entity.ai.goal.UndeadImmortalityGoal;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModItems;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Undead goals and targeting, undead immortality, candles, silver damage and zombie regeneration. */
class UndeadEventHandlersTest {
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * Pre-incremented by 20 for each mob, so the first mob stands at x 1020 and no two mobs share
     * a spot.
     */
    static int nextX = 1000;

    @BeforeAll
    static void night() throws Exception {
        level = TestGame.level();
        // 18000 is midnight; the daylight checks below switch to noon and back.
        level.setDayTime(18000);
        player = TestGame.joinPlayer();
        // Far from the mobs at x 1020 and up, so the player neither draws their attention nor
        // blocks the spawns.
        player.moveTo(0, 64, -500);
        // A data pack that names a damage type as ability damage.
        TestGame.loadPack("newwind/tags/damage_type/ability_damage.json", "{\"values\":[\"minecraft:sweet_berry_bush\"]}");
    }

    static <T extends Mob> T add(EntityType<T> type) {
        T mob = type.create(level);
        mob.moveTo(nextX += 20, 64, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    static DamageSource byPlayer(ItemStack held) {
        // The item stays in the hand after this call, so tests that give a weapon clear the hand
        // before returning.
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return level.damageSources().playerAttack(player);
    }

    @Test
    void undeadJoiningGetTheirGoalsAndNeverTargetUndead() {
        Zombie zombie = add(EntityType.ZOMBIE);
        Skeleton skeleton = add(EntityType.SKELETON);
        Villager villager = add(EntityType.VILLAGER);
        // Joining undead get the immortality and candle avoidance goals but not the cavalry shield
        // goal, and a villager gets no immortality goal.
        assertTrue(AiUtil.hasGoal(zombie.goalSelector, UndeadImmortalityGoal.class));
        assertTrue(AiUtil.hasGoal(zombie.goalSelector, CandleAvoidanceGoal.class));
        assertFalse(AiUtil.hasGoal(zombie.goalSelector, HeavyCavalryShieldGoal.class));
        assertFalse(AiUtil.hasGoal(villager.goalSelector, UndeadImmortalityGoal.class));
        zombie.setTarget(skeleton);
        // Setting an undead target is refused and leaves no target, while a villager target is
        // kept.
        assertNull(zombie.getTarget());
        zombie.setTarget(villager);
        assertSame(villager, zombie.getTarget());
        List.of(zombie, skeleton, villager).forEach(Mob::discard);
    }

    @Test
    void aKilledUndeadStaysFrozenInStasisWithOneHealthThenHealsHalf() {
        Skeleton skeleton = add(EntityType.SKELETON);
        // 50 damage is lethal for a skeleton, yet it survives at 1 health with a 100-tick
        // immortality timer.
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        assertTrue(skeleton.isAlive());
        assertEquals(1.0F, skeleton.getHealth());
        assertEquals(100, skeleton.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER));
        TestGame.tick(4);
        // While in stasis, the mob is frozen and slowed.
        assertEquals(150, skeleton.getTicksFrozen());
        assertTrue(skeleton.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // A second lethal hit during stasis still leaves 1 health.
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        assertEquals(1.0F, skeleton.getHealth());
        // Ticks until the timer reaches zero, capped at 100 ticks so a stuck timer cannot loop
        // forever.
        for (int i = 0; i < 100 && skeleton.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) > 0; i++) TestGame.tick(1);
        // The skeleton's 20 maximum health halved is 10, added to the 1 it kept, giving 11.
        assertEquals(11.0F, skeleton.getHealth());
        assertEquals(0, skeleton.getTicksFrozen());
        assertFalse(skeleton.hasEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER));
        skeleton.discard();
        // A phantom gets no stasis goal to count its timer down, so its death sticks.
        Phantom phantom = add(EntityType.PHANTOM);
        phantom.hurt(byPlayer(ItemStack.EMPTY), 50);
        assertTrue(phantom.isDeadOrDying());
        phantom.discard();
    }

    @Test
    void limitedModeRevivesOnceDisabledModeAndEasyNever() {
        // LIMITED with a two-tick duration: the first lethal hit is survived, the stasis ends well
        // within the 10 ticks that follow, and the second lethal hit kills.
        NewWindConfigCache.immortalityMode = NewWindConfig.UndeadImmortalityMode.LIMITED;
        NewWindConfigCache.immortalityDurationTicks = 2;
        Skeleton skeleton = add(EntityType.SKELETON);
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        assertTrue(skeleton.isAlive());
        TestGame.tick(10);
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        assertTrue(skeleton.isDeadOrDying());

        NewWindConfigCache.immortalityMode = NewWindConfig.UndeadImmortalityMode.DISABLED;
        assertTrue(diesFrom(byPlayer(ItemStack.EMPTY), 50, s -> {}));
        // FULL mode and the 100-tick duration are restored before the Easy check, so only the
        // difficulty decides that death.
        NewWindConfigCache.immortalityMode = NewWindConfig.UndeadImmortalityMode.FULL;
        NewWindConfigCache.immortalityDurationTicks = 100;
        TestGame.server().getWorldData().setDifficulty(Difficulty.EASY);
        assertTrue(diesFrom(byPlayer(ItemStack.EMPTY), 50, s -> {}));
        // Difficulty is set back to Normal for the later tests.
        TestGame.server().getWorldData().setDifficulty(Difficulty.NORMAL);
    }

    /** Hurts a fresh skeleton once and tells whether that death stuck. */
    static boolean diesFrom(DamageSource source, float amount, Consumer<Skeleton> setup) {
        Skeleton skeleton = add(EntityType.SKELETON);
        // Setup runs before the hit, so fire, effects and blocks are already in place when the
        // damage handlers run.
        setup.accept(skeleton);
        skeleton.hurt(source, amount);
        boolean dead = skeleton.isDeadOrDying();
        // Discarded whether it died or not, so no skeleton outlives the check.
        skeleton.discard();
        return dead;
    }

    @Test
    void fireSilverHolyWeaponsPoisonGolemsAbilitiesBlastsAndDaylightLetTheDeathStick() {
        // An iron sword alone is not one of the exceptions, so the skeleton survives in stasis.
        assertFalse(diesFrom(byPlayer(new ItemStack(Items.IRON_SWORD)), 50, s -> {}));
        assertTrue(diesFrom(byPlayer(ItemStack.EMPTY), 50, s -> s.igniteForSeconds(2)));
        assertTrue(diesFrom(level.damageSources().inFire(), 50, s -> {}));
        assertTrue(diesFrom(byPlayer(new ItemStack(ModItems.SILVER_SWORD.get())), 50, s -> {}));
        ItemStack smite = new ItemStack(Items.IRON_SWORD);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        // Smite is looked up through the level's enchantment registry and written onto the sword's
        // enchantment component.
        enchantments.set(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SMITE), 1);
        smite.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        assertTrue(diesFrom(byPlayer(smite), 50, s -> {}));
        assertTrue(diesFrom(byPlayer(ItemStack.EMPTY), 50, s -> s.addEffect(new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 100))));
        assertTrue(diesFrom(level.damageSources().mobAttack(EntityType.IRON_GOLEM.create(level)), 50, s -> {}));
        // Berry bush damage sticks only because the pack loaded in night() tags it as ability
        // damage.
        assertTrue(diesFrom(level.damageSources().sweetBerryBush(), 50, s -> {}));
        // An explosion must deal twice the maximum health; a merely lethal blast is resisted.
        assertTrue(diesFrom(level.damageSources().source(DamageTypes.EXPLOSION), 40, s -> {}));
        // The skeleton has 20 maximum health, so 40 is twice that and 30 only kills.
        assertFalse(diesFrom(level.damageSources().source(DamageTypes.EXPLOSION), 30, s -> {}));
        // 6000 is noon: a skeleton under open sky dies for good, while stone three blocks above
        // its feet keeps its stasis.
        level.setDayTime(6000);
        assertTrue(diesFrom(byPlayer(ItemStack.EMPTY), 50, s -> {}));
        assertFalse(diesFrom(byPlayer(ItemStack.EMPTY), 50,
                s -> level.setBlockAndUpdate(s.blockPosition().above(3), Blocks.STONE.defaultBlockState())));
        // Night and an empty hand are restored for the later tests.
        level.setDayTime(18000);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    @Test
    void flintAndSteelSetsAnUndeadInStasisAlight() {
        Skeleton skeleton = add(EntityType.SKELETON);
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, flint);
        // Before any stasis, the flint and steel use is left alone.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, skeleton)).isCanceled());
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        // byPlayer emptied the hand, so the flint is put back before the second use.
        player.setItemInHand(InteractionHand.MAIN_HAND, flint);
        PlayerInteractEvent.EntityInteract use = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, skeleton));
        assertTrue(use.isCanceled());
        // On a skeleton in stasis, the use is cancelled as a success, sets the mob alight and
        // costs the flint one point of durability.
        assertEquals(InteractionResult.SUCCESS, use.getCancellationResult());
        assertTrue(skeleton.isOnFire());
        assertEquals(1, flint.getOrDefault(DataComponents.DAMAGE, 0));
        skeleton.hurt(byPlayer(ItemStack.EMPTY), 50);
        // Once it burns, the next lethal hit makes the death stick.
        assertTrue(skeleton.isDeadOrDying());
        skeleton.discard();
    }

    @Test
    void killingAnInfectedMobGrantsUmbrellaPatient() {
        var advancement = TestGame.server().getAdvancements().get(ResourceLocation.fromNamespaceAndPath("newwind", "story/umbrella_patient"));
        Zombie zombie = add(EntityType.ZOMBIE);
        zombie.hurt(byPlayer(ItemStack.EMPTY), 50);
        // Killing a zombie that is not infected leaves the advancement unearned.
        assertFalse(player.getAdvancements().getOrStartProgress(advancement).isDone());
        Zombie infected = add(EntityType.ZOMBIE);
        infected.setData(ModAttachments.IS_INFECTED, true);
        infected.hurt(byPlayer(ItemStack.EMPTY), 50);
        // Killing one with the infection attachment set grants it.
        assertTrue(player.getAdvancements().getOrStartProgress(advancement).isDone());
        List.of(zombie, infected).forEach(Mob::discard);
    }

    @Test
    void aLitAromaticCandleRepelsUndeadWithinTwoPlusTwoPerCandleAndStopsPhantoms() {
        BlockPos candle = new BlockPos(3000, 64, 0);
        Vec3 centre = Vec3.atCenterOf(candle);
        level.setBlockAndUpdate(candle, ModBlocks.AROMATIC_CANDLE.get().defaultBlockState().setValue(CandleBlock.LIT, true));
        Zombie near = add(EntityType.ZOMBIE);
        // Three blocks east of the candle, inside the one-candle radius of 4, and chasing the
        // player.
        near.moveTo(3003.5, 64, 0.5);
        near.setTarget(player);
        Zombie outside = add(EntityType.ZOMBIE);
        // Five blocks south, outside the radius of 4 but inside the radius of 6 that two candles
        // give.
        outside.moveTo(3000.5, 64, 5.5);
        TestGame.tick(80);
        // distanceToSqr > 16 means it was pushed beyond 4 blocks, and the candle also cleared its
        // target.
        assertTrue(near.distanceToSqr(centre) > 16);
        assertNull(near.getTarget());
        // The outside zombie has not moved at all.
        assertEquals(new Vec3(3000.5, 64, 5.5), outside.position());
        // Two candles reach 6 blocks.
        level.setBlockAndUpdate(candle, level.getBlockState(candle).setValue(CandleBlock.CANDLES, 2));
        TestGame.tick(80);
        // > 36 means it was pushed beyond 6 blocks.
        assertTrue(outside.distanceToSqr(centre) > 36);

        player.moveTo(3000.5, 64, 2.5);
        // With the player two blocks from the lit candle, no phantom spawns; once the candle is
        // unlit, one does.
        assertNull(NaturalSpawner.spawnMob(level, EntityType.PHANTOM, candle.above(20)));
        level.setBlockAndUpdate(candle, level.getBlockState(candle).setValue(CandleBlock.LIT, false));
        Mob phantom = NaturalSpawner.spawnMob(level, EntityType.PHANTOM, candle.above(20));
        assertNotNull(phantom);
        // The player is moved back far from the mobs for the other tests.
        player.moveTo(0, 64, -500);
        List.of(near, outside, phantom).forEach(Mob::discard);
    }

    @Test
    void silverArrowsSilverWeaponsAndMacesHitUndeadHalfAgainAsHard() {
        SilverArrowEntity arrow = new SilverArrowEntity(level, player, new ItemStack(ModItems.SILVER_ARROW.get()), ItemStack.EMPTY);
        List<DamageSource> silver = List.of(byPlayer(new ItemStack(ModItems.SILVER_SWORD.get())), byPlayer(new ItemStack(Items.MACE)),
                level.damageSources().source(DamageTypes.PLAYER_ATTACK, arrow, player));
        for (DamageSource source : silver) {
            Zombie zombie = add(EntityType.ZOMBIE);
            zombie.hurt(source, 4);
            // 4 damage half again as hard is 6, so a 20-health zombie drops to 14.
            assertEquals(14.0F, zombie.getHealth());
            zombie.discard();
        }
        Zombie zombie = add(EntityType.ZOMBIE);
        zombie.hurt(byPlayer(new ItemStack(Items.IRON_SWORD)), 4);
        Villager villager = add(EntityType.VILLAGER);
        villager.hurt(byPlayer(new ItemStack(ModItems.SILVER_SWORD.get())), 4);
        assertEquals(16.0F, zombie.getHealth());
        // An iron sword on a zombie and silver on a villager both deal the plain 4, leaving 16.
        assertEquals(16.0F, villager.getHealth());
        List.of(zombie, villager).forEach(Mob::discard);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A dispenser's silver arrow can be picked up.
        assertEquals(AbstractArrow.Pickup.ALLOWED, ((AbstractArrow) ModItems.SILVER_ARROW.get().asProjectile(level, Vec3.ZERO,
                new ItemStack(ModItems.SILVER_ARROW.get()), Direction.UP)).pickup);
    }

    @Test
    void zombiesHealOneEverySecondAfterThreeSecondsUnhurtAndTwoOnHard() {
        Zombie zombie = add(EntityType.ZOMBIE);
        // 5 damage leaves a 20-health zombie at 15.
        zombie.hurt(byPlayer(ItemStack.EMPTY), 5);
        TestGame.tick(59);
        assertEquals(15.0F, zombie.getHealth());
        TestGame.tick(1);
        // The first heal lands on the 60th tick, three seconds after the hit, and each heal after
        // it comes 20 ticks later.
        assertEquals(16.0F, zombie.getHealth());
        TestGame.tick(20);
        assertEquals(17.0F, zombie.getHealth());
        TestGame.server().getWorldData().setDifficulty(Difficulty.HARD);
        zombie.hurt(byPlayer(ItemStack.EMPTY), 5);
        TestGame.tick(60);
        // On Hard, 17 minus 5 is 12, and one heal of 2 after 60 ticks gives 14.
        assertEquals(14.0F, zombie.getHealth());
        TestGame.server().getWorldData().setDifficulty(Difficulty.NORMAL);
        zombie.discard();
    }
}
