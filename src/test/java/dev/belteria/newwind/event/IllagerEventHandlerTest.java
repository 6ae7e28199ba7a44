/*
 * Drives the illager and witch behaviour in one shared test level. It checks the attributes, goals
 * and secondary weapons given on join, then runs each ability of the mod's goals tick by tick
 * until an observable outcome: a held potion, an effect, a position or an attachment value. Each
 * test works in its own x band, mostly 100 blocks apart. cleanUp discards every non-player entity,
 * clears the shared player's effects and restores normal difficulty after each test so nothing
 * leaks into the next. Waits are bounded by tickUntil so a missing behaviour fails instead of
 * hanging, and several asserts allow a few ticks of slack.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.attachment.PillagerRetreatState;
import dev.belteria.newwind.entity.ai.goal.*;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModPotions;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Illagers and witches: what joining gives them, their abilities through the mod's goals, and the 4-tick countdowns. */
class IllagerEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();
    private static final ServerPlayer PLAYER = TestGame.joinPlayer();

    static {
        // Invulnerable so the mobs' attacks never kill the one target all tests share.
        PLAYER.setInvulnerable(true);
    }

    /**
     * The held item is set before the mob joins, because the join handling picks the secondary
     * weapon from it: an armed pillager gets a sword, an unarmed one a crossbow.
     */
    private static <T extends Mob> T spawn(EntityType<T> type, double x, double z, Item held) {
        T mob = type.create(LEVEL);
        if (held != null) mob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        mob.moveTo(x, 64, z);
        LEVEL.addFreshEntity(mob);
        return mob;
    }

    /** An odd id: the clone spell is polled every 10th tick, offset so that such a caster reaches it too. */
    private static Illusioner oddIdIllusioner(double x) {
        Illusioner illusioner = EntityType.ILLUSIONER.create(LEVEL);
        // The second create takes the next id from the counter, which is odd when the first was
        // even; the first instance is never added.
        if (illusioner.getId() % 2 == 0) illusioner = EntityType.ILLUSIONER.create(LEVEL);
        illusioner.moveTo(x, 64, 0);
        LEVEL.addFreshEntity(illusioner);
        return illusioner;
    }

    /**
     * Marks the illusioner as a clone with 1200 ticks of life before it joins, placed at z 8
     * beside the tests' casters at z 0.
     */
    private static Illusioner clone(double x) {
        Illusioner clone = EntityType.ILLUSIONER.create(LEVEL);
        clone.setData(ModAttachments.ILLUSIONER_CLONE, true);
        clone.setData(ModAttachments.ILLUSIONER_CLONE_LIFE, 1200);
        clone.moveTo(x, 64, 8);
        LEVEL.addFreshEntity(clone);
        return clone;
    }

    private static void target(Mob mob, double x, double z) {
        PLAYER.moveTo(x, 64, z);
        mob.setTarget(PLAYER);
    }

    /**
     * Checks before each tick and once more at the end, so a condition already true passes with no
     * ticks; tickUntil(4, c) allows between 0 and 4 ticks.
     */
    private static boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestGame.tick(1);
        return done.getAsBoolean();
    }

    /**
     * Gives, for each class in order, the priority of the first goal that is an instance of it, or
     * -1 if none; instance matching also accepts subclasses, such as a subclass of
     * MeleeAttackGoal.
     */
    private static List<Integer> priorities(Mob mob, Class<?>... goals) {
        return Arrays.stream(goals).map(g -> mob.goalSelector.getAvailableGoals().stream().filter(w -> g.isInstance(w.getGoal()))
                .mapToInt(WrappedGoal::getPriority).findFirst().orElse(-1)).toList();
    }

    private static <T extends Entity> List<T> near(Class<T> type, double x) {
        // Only living entities within 40 blocks of x, across z -40..40 and y 0..128, so every mob
        // a test spawns at z 0 to 20 is found.
        return LEVEL.getEntitiesOfClass(type, new AABB(x - 40, 0, -40, x + 40, 128, 40), Entity::isAlive);
    }

    private static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
        return LEVEL.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
    }

    /**
     * False for a stack without potion contents, so a weapon never matches.
     */
    private static boolean isPotion(ItemStack stack, Holder<net.minecraft.world.item.alchemy.Potion> potion) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null && contents.is(potion);
    }

    @AfterEach
    void cleanUp() {
        // Players stay, because PLAYER is shared across the whole class.
        LEVEL.getAllEntities().stream().filter(e -> !(e instanceof Player)).forEach(Entity::discard);
        PLAYER.removeAllEffects();
        // Undoes the HARD difficulty set by the silver arrow and enchantment tests.
        LEVEL.getServer().getWorldData().setDifficulty(Difficulty.NORMAL);
    }

    @Test
    void joiningIllagersGetFollowRangeTheirGoalsOnceAndSecondaryWeapons() {
        Pillager pillager = spawn(EntityType.PILLAGER, 100, 0, Items.CROSSBOW);
        Pillager unarmed = spawn(EntityType.PILLAGER, 100, 4, null);
        Vindicator vindicator = spawn(EntityType.VINDICATOR, 102, 0, Items.IRON_AXE);
        Evoker evoker = spawn(EntityType.EVOKER, 104, 0, null);
        Illusioner illusioner = spawn(EntityType.ILLUSIONER, 106, 0, null);
        Witch witch = spawn(EntityType.WITCH, 108, 0, null);
        // All four illager types get a follow range of 64, while the witch's is 16.
        for (Mob mob : List.of(pillager, vindicator, evoker, illusioner)) assertEquals(64.0, mob.getAttributeValue(Attributes.FOLLOW_RANGE));
        assertEquals(16.0, witch.getAttributeValue(Attributes.FOLLOW_RANGE));

        // Each list matches the order of the classes passed; a -1 in the actual list would mean
        // that goal was never added.
        assertEquals(List.of(1, 1, 2, 3, 4, 7), priorities(pillager, PillagerEmergencyFleeGoal.class, PillagerTacticalRetreatGoal.class,
                RaidCaptainHornGoal.class, PillagerWeaponSwapGoal.class, MeleeAttackGoal.class, IllagerOutOfCombatHealGoal.class));
        assertEquals(List.of(1, 2, 3, 7), priorities(vindicator, VindicatorPotionBuffGoal.class, RaidCaptainHornGoal.class,
                VindicatorGapCloserGoal.class, IllagerOutOfCombatHealGoal.class));
        assertEquals(List.of(1, 1, 1, 2, 7), priorities(evoker, EvokerEmergencyFleeGoal.class, RaidCaptainHornGoal.class,
                EvokerProximityDefenseGoal.class, EvokerDispelSpellGoal.class, IllagerOutOfCombatHealGoal.class));
        assertEquals(List.of(1, 1, 4, 6, 7), priorities(illusioner, RaidCaptainHornGoal.class, IllusionerTeleportGoal.class,
                IllusionerCloneSpellGoal.class, MeleeAttackGoal.class, IllagerOutOfCombatHealGoal.class));
        assertEquals(List.of(0, 4), priorities(witch, WitchFallMitigationGoal.class, WitchVexSummonGoal.class));

        int goals = pillager.goalSelector.getAvailableGoals().size();
        // Removing and re-adding fires the join again; an unchanged goal count shows the goals are
        // added only once per mob.
        LEVEL.removeEntity(pillager);
        LEVEL.addFreshEntity(pillager);
        assertEquals(goals, pillager.goalSelector.getAvailableGoals().size());

        // The armed pillager's secondary is a sword; the unarmed one's is a crossbow.
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.IRON_SWORD));
        assertTrue(unarmed.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.CROSSBOW));
        // The vindicator's secondary slot holds a strong strength potion rather than a weapon.
        assertTrue(isPotion(vindicator.getData(ModAttachments.SECONDARY_WEAPON), Potions.STRONG_STRENGTH));
        // The illusioner, spawned empty-handed, is given a bow in hand and a sword as its
        // secondary.
        assertTrue(illusioner.getMainHandItem().is(Items.BOW));
        assertTrue(illusioner.getData(ModAttachments.SECONDARY_WEAPON).is(Items.IRON_SWORD));
    }

    @Test
    void anArrowOrAHitFromAnInvisiblePillagerExposesItAndSetsItsRetreatCooldown() {
        Pillager pillager = spawn(EntityType.PILLAGER, 200, 0, Items.CROSSBOW);
        pillager.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600));
        // Adding an arrow owned by the pillager counts as its shot: the invisibility is removed
        // and the retreat cooldown is set to 400.
        LEVEL.addFreshEntity(new Arrow(LEVEL, pillager, new ItemStack(Items.ARROW), new ItemStack(Items.CROSSBOW)));
        assertFalse(pillager.hasEffect(MobEffects.INVISIBILITY));
        assertEquals(400, PillagerRetreatState.cooldown(pillager));

        // The countdown falls 4 every 4 ticks; an arrow from the now visible shooter leaves it be.
        TestGame.tick(40);
        LEVEL.addFreshEntity(new Arrow(LEVEL, pillager, new ItemStack(Items.ARROW), new ItemStack(Items.CROSSBOW)));
        // After 40 ticks, 400 − 10 × 4 = 360; the second arrow left the count unchanged.
        assertEquals(360, PillagerRetreatState.cooldown(pillager));

        pillager.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600));
        Cow cow = spawn(EntityType.COW, 202, 0, null);
        // A melee hit credited to the pillager, even on a cow, strips invisibility and resets the
        // cooldown to 400.
        cow.hurt(LEVEL.damageSources().mobAttack(pillager), 1.0F);
        assertFalse(pillager.hasEffect(MobEffects.INVISIBILITY));
        assertEquals(400, PillagerRetreatState.cooldown(pillager));
    }

    @Test
    void aPillagerHitFromMoreThanEightBlocksDrinksInvisibilityToRetreat() {
        Pillager pillager = spawn(EntityType.PILLAGER, 300, 0, Items.CROSSBOW);
        Pillager close = spawn(EntityType.PILLAGER, 300, 20, Items.CROSSBOW);
        // Target 10 blocks away, beyond the 8-block distance in the test's name.
        target(pillager, 310, 0);
        TestGame.tick(2);
        // A hit from 10 blocks starts the retreat and records the player's UUID as the attacker.
        pillager.hurt(LEVEL.damageSources().playerAttack(PLAYER), 2.0F);
        assertTrue(PillagerRetreatState.isActive(pillager));
        assertEquals(PLAYER.getUUID(), PillagerRetreatState.attacker(pillager));
        // The player now stands 5 blocks from the second pillager (z 20 to 25), within 8, so that
        // pillager's retreat does not start.
        PLAYER.moveTo(300, 64, 25);
        close.hurt(LEVEL.damageSources().playerAttack(PLAYER), 2.0F);
        assertFalse(PillagerRetreatState.isActive(close));

        assertTrue(tickUntil(4, pillager::isUsingItem));
        assertTrue(isPotion(pillager.getMainHandItem(), Potions.INVISIBILITY));
        // Drinking the invisibility potion drops the target.
        assertNull(pillager.getTarget());
        assertTrue(tickUntil(80, () -> pillager.hasEffect(MobEffects.INVISIBILITY)));
        // About 160 ticks of invisibility, give or take 2.
        assertEquals(160, pillager.getEffect(MobEffects.INVISIBILITY).getDuration(), 2);
        // The cooldown turns positive once the retreat is over; by then the pillager must have
        // fled more than 30 blocks.
        assertTrue(tickUntil(200, () -> PillagerRetreatState.cooldown(pillager) > 0));
        assertTrue(pillager.distanceTo(PLAYER) > 30.0F);
        // A hurt pillager out of combat may start a healing drink at once; it ends within 32 ticks.
        assertTrue(tickUntil(36, () -> pillager.getMainHandItem().is(Items.CROSSBOW)));
        // With the drink done, the crossbow is in hand again and the sword back in the secondary
        // slot.
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.IRON_SWORD));
    }

    @Test
    void aPillagerAtFourHealthDrinksInvisibilityAndFleesItsThreat() {
        Pillager pillager = spawn(EntityType.PILLAGER, 400, 0, Items.CROSSBOW);
        Pillager healthier = spawn(EntityType.PILLAGER, 400, 20, Items.CROSSBOW);
        // At 4 health the pillager drinks; the one at 5 with the same target must not pick up any
        // potion.
        pillager.setHealth(4.0F);
        healthier.setHealth(5.0F);
        target(pillager, 403, 0);
        healthier.setTarget(PLAYER);
        assertTrue(tickUntil(4, pillager::isUsingItem));
        assertTrue(isPotion(pillager.getMainHandItem(), Potions.INVISIBILITY));
        assertNull(pillager.getTarget());
        assertFalse(healthier.getMainHandItem().getItem() instanceof net.minecraft.world.item.PotionItem);

        assertTrue(tickUntil(80, () -> PillagerRetreatState.isActive(pillager)));
        // About 600 ticks of cooldown and 400 of invisibility, each within 4 to cover the 4-tick
        // countdown steps.
        assertEquals(600, PillagerRetreatState.cooldown(pillager), 4);
        assertEquals(400, pillager.getEffect(MobEffects.INVISIBILITY).getDuration(), 4);
        // The pillager has moved more than 5 blocks from the player, who stood 3 blocks away.
        assertTrue(pillager.distanceTo(PLAYER) > 5.0F);
        assertTrue(tickUntil(36, () -> pillager.getMainHandItem().is(Items.CROSSBOW)));
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.IRON_SWORD));
    }

    @Test
    void aPillagerSwapsToItsSwordWithinFourBlocksAndBackBeyondSevenOnceItsCooldownFalls() {
        Pillager pillager = spawn(EntityType.PILLAGER, 500, 0, Items.CROSSBOW);
        // Target 3 blocks away, inside the 4-block swap range.
        target(pillager, 503, 0);
        assertTrue(tickUntil(4, () -> pillager.getMainHandItem().is(Items.IRON_SWORD)));
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.CROSSBOW));
        // The swap sets the illager cooldown to about 40 ticks.
        assertEquals(40, pillager.getData(ModAttachments.ILLAGER_COOLDOWNS), 4);

        // 40 blocks away, well beyond 7.
        PLAYER.moveTo(540, 64, 0);
        TestGame.tick(30);
        // 30 ticks have not worn down the cooldown of about 40, so the sword is still held.
        assertTrue(pillager.getMainHandItem().is(Items.IRON_SWORD));
        // Within 20 more ticks the cooldown runs out, the crossbow returns and the sword goes back
        // to the secondary slot.
        assertTrue(tickUntil(20, () -> pillager.getMainHandItem().is(Items.CROSSBOW)));
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.IRON_SWORD));
    }

    @Test
    void pillagersShootSilverArrowsOnlyOnHard() {
        Pillager pillager = spawn(EntityType.PILLAGER, 600, 0, Items.CROSSBOW);
        // At the normal difficulty restored by cleanUp, the projectile is a plain arrow.
        assertTrue(pillager.getProjectile(new ItemStack(Items.CROSSBOW)).is(Items.ARROW));
        LEVEL.getServer().getWorldData().setDifficulty(Difficulty.HARD);
        assertTrue(pillager.getProjectile(new ItemStack(Items.CROSSBOW)).is(ModItems.SILVER_ARROW.get()));
    }

    @Test
    void aHurtIllagerOutOfCombatDrinksHealingAndGetsItsWeaponBack() {
        Vindicator vindicator = spawn(EntityType.VINDICATOR, 700, 0, Items.IRON_AXE);
        Pillager pillager = spawn(EntityType.PILLAGER, 700, 8, Items.CROSSBOW);
        // Both start at 10 health with no target, so only the out-of-combat healing can act.
        vindicator.setHealth(10.0F);
        pillager.setHealth(10.0F);
        assertTrue(tickUntil(600, () -> isPotion(vindicator.getMainHandItem(), Potions.HEALING)));
        // The healing drink brings the vindicator to at least 18 health.
        assertTrue(tickUntil(80, () -> vindicator.getHealth() >= 18.0F));
        // Still below full health, it may start a second drink on the tick the first one ends.
        assertTrue(tickUntil(32, () -> vindicator.getMainHandItem().is(Items.IRON_AXE)));
        // The strength potion is in the secondary slot again, so the axe and potion swapped back.
        assertTrue(isPotion(vindicator.getData(ModAttachments.SECONDARY_WEAPON), Potions.STRONG_STRENGTH));
        // The pillager is given up to 800 ticks to heal.
        assertTrue(tickUntil(800, () -> pillager.getHealth() >= 18.0F));
        assertTrue(tickUntil(32, () -> pillager.getMainHandItem().is(Items.CROSSBOW)));
        assertTrue(pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).is(Items.IRON_SWORD));
    }

    @Test
    void aRaidCaptainBlowsItsHornToBuffIllagersWithin25BlocksAndBlowsAgainAfterItsCooldown() {
        BlockPos center = new BlockPos(800, 64, 0);
        // Spawning one raid group yields a captain, found below by the white banner on its head.
        new Raid(1, LEVEL, center).spawnGroup(center);
        Pillager captain = near(Pillager.class, 800).stream().filter(p -> p.getItemBySlot(EquipmentSlot.HEAD).is(Items.WHITE_BANNER)).findFirst().orElseThrow();
        // 35 blocks from the raid centre, beyond the 25-block horn radius.
        Pillager far = spawn(EntityType.PILLAGER, 835, 0, Items.CROSSBOW);
        target(captain, 796, 0);
        // Up to 2000 ticks for the captain to take out its horn.
        assertTrue(tickUntil(2000, () -> captain.getMainHandItem().is(Items.GOAT_HORN)));
        // The horn cooldown turning positive marks the moment the horn was blown.
        assertTrue(tickUntil(100, () -> captain.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN) > 0));
        for (Pillager raider : near(Pillager.class, 800)) {
            // Every pillager near the raid except far has both strength and speed; far has neither
            // in full.
            assertEquals(raider != far, raider.hasEffect(MobEffects.DAMAGE_BOOST) && raider.hasEffect(MobEffects.MOVEMENT_SPEED));
        }
        // Checked right after the blow: the cooldown already stands below 300, and the horn is put
        // away.
        assertTrue(captain.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN) < 300);
        assertFalse(captain.getMainHandItem().is(Items.GOAT_HORN));
        // Up to 3000 ticks for the horn to return once the cooldown has run out.
        assertTrue(tickUntil(3000, () -> captain.getMainHandItem().is(Items.GOAT_HORN)));
    }

    @Test
    void aVindicatorWithATargetDrinksARandomBuffAndDrinksAgainOnceItsBuffTicksRunOut() {
        Vindicator vindicator = spawn(EntityType.VINDICATOR, 900, 0, Items.IRON_AXE);
        target(vindicator, 903, 0);
        // The first drink is the strong strength potion kept as the secondary.
        assertTrue(tickUntil(4, () -> isPotion(vindicator.getMainHandItem(), Potions.STRONG_STRENGTH)));
        // VINDICATOR_BUFF_TICKS turns positive when the drink finishes.
        assertTrue(tickUntil(30, () -> vindicator.getData(ModAttachments.VINDICATOR_BUFF_TICKS) > 0));
        assertTrue(vindicator.getMainHandItem().is(Items.IRON_AXE));
        List<Holder<MobEffect>> buffs = List.of(MobEffects.DAMAGE_BOOST, MobEffects.MOVEMENT_SPEED, MobEffects.REGENERATION, MobEffects.JUMP);
        // Exactly one of the four buffs is present at amplifier 1, that is level II.
        assertEquals(1, buffs.stream().filter(b -> vindicator.hasEffect(b) && vindicator.getEffect(b).getAmplifier() == 1).count());
        // 280 ticks on, the vindicator still holds its axe; a new drink starts within the next 40
        // ticks.
        TestGame.tick(280);
        assertTrue(vindicator.getMainHandItem().is(Items.IRON_AXE));
        assertTrue(tickUntil(40, vindicator::isUsingItem));
    }

    @Test
    void aVindicatorFarFromItsTargetDrinksHealingThenJumpBoostAndAgainAfterItsCooldown() {
        Vindicator vindicator = spawn(EntityType.VINDICATOR, 1000, 0, Items.IRON_AXE);
        // Preloaded buff ticks of 2000 keep the random buff drink out of this test, leaving only
        // the drinks for a far target.
        vindicator.setData(ModAttachments.VINDICATOR_BUFF_TICKS, 2000);
        // Target 12 blocks away.
        target(vindicator, 1012, 0);
        // First an instant healing, with no jump boost yet.
        assertTrue(tickUntil(40, () -> vindicator.hasEffect(MobEffects.HEAL)));
        assertFalse(vindicator.hasEffect(MobEffects.JUMP));
        // Then jump boost at amplifier 1.
        assertTrue(tickUntil(40, () -> vindicator.hasEffect(MobEffects.JUMP)));
        assertEquals(1, vindicator.getEffect(MobEffects.JUMP).getAmplifier());
        TestGame.tick(2);
        assertTrue(vindicator.getMainHandItem().is(Items.IRON_AXE));

        // With jump boost removed, 150 ticks pass without a drink, so another drink is held off by
        // a cooldown, not by the effect; it comes within 100 more ticks.
        vindicator.removeEffect(MobEffects.JUMP);
        TestGame.tick(150);
        assertFalse(vindicator.isUsingItem());
        assertTrue(tickUntil(100, () -> vindicator.hasEffect(MobEffects.HEAL)));
    }

    @Test
    void anEvokerAtTenHealthFleesAThreatWithin24Blocks() {
        Evoker evoker = spawn(EntityType.EVOKER, 1100, 0, null);
        Evoker healthier = spawn(EntityType.EVOKER, 1100, 8, null);
        // At 10 health the evoker flees; the one at 11 health must not move at all.
        evoker.setHealth(10.0F);
        healthier.setHealth(11.0F);
        // The threat is about 8.9 blocks away (8 in x, 4 in z, √80), within 24.
        target(evoker, 1092, 4);
        healthier.setTarget(PLAYER);
        TestGame.tick(30);
        // After 30 ticks the evoker is more than 12 blocks from the player.
        assertTrue(evoker.distanceTo(PLAYER) > 12.0F);
        assertEquals(new Vec3(1100, 64, 8), healthier.position());
    }

    @Test
    void anEvokerClosedInOnKnocksItsFoeBackOrSwapsWithAnIllagerOnceItsCooldownFalls() {
        Evoker evoker = spawn(EntityType.EVOKER, 1200, 0, null);
        // Target 3 blocks away.
        target(evoker, 1203, 0);
        // Zeroed so the velocity checked below comes only from the evoker's knockback.
        PLAYER.setDeltaMovement(Vec3.ZERO);
        assertTrue(tickUntil(100, () -> evoker.getData(ModAttachments.EVOKER_TELEPORT_COOLDOWN) > 0));
        // At least 4 along x pushes the player east, away from the evoker at x 1200.
        assertTrue(PLAYER.getDeltaMovement().x >= 4.0);

        // With an ally 10 blocks away, the next defence can swap places once the teleport cooldown
        // ends.
        Vindicator ally = spawn(EntityType.VINDICATOR, 1200, 10, Items.IRON_AXE);
        TestGame.tick(500);
        // After 500 more ticks the evoker has not moved, so the cooldown is still running.
        assertEquals(new Vec3(1200, 64, 0), evoker.position());
        assertTrue(tickUntil(200, () -> evoker.position().equals(new Vec3(1200, 64, 10))));
        // The positions are exactly exchanged: the evoker at the ally's spot, the ally at the
        // evoker's.
        assertEquals(new Vec3(1200, 64, 0), ally.position());
    }

    @Test
    void onHardAnEvokerWithATargetEnchantsNearbyIllagerWeaponsEveryFewHundredTicks() {
        // Spawned at normal difficulty; after 8 ticks with a target, the evoker has enchanted
        // nothing.
        Vindicator normal = spawn(EntityType.VINDICATOR, 1302, 0, Items.IRON_AXE);
        spawn(EntityType.EVOKER, 1300, 0, null).setTarget(PLAYER);
        PLAYER.moveTo(1310, 64, 0);
        TestGame.tick(8);
        assertEquals(0, normal.getMainHandItem().getTagEnchantments().getLevel(enchantment(Enchantments.SHARPNESS)));

        LEVEL.getServer().getWorldData().setDifficulty(Difficulty.HARD);
        // New mobs, spawned after the switch to HARD.
        Vindicator vindicator = spawn(EntityType.VINDICATOR, 1302, 2, Items.IRON_AXE);
        Pillager pillager = spawn(EntityType.PILLAGER, 1304, 0, Items.CROSSBOW);
        TestGame.tick(4);
        // Sharpness on the axe and power on the crossbow, both level 1.
        assertEquals(1, vindicator.getMainHandItem().getTagEnchantments().getLevel(enchantment(Enchantments.SHARPNESS)));
        assertEquals(1, pillager.getMainHandItem().getTagEnchantments().getLevel(enchantment(Enchantments.POWER)));
        // Still level 1 at 384 ticks (4 + 380) but level 2 at 624, so the next enchant falls in
        // between.
        TestGame.tick(380);
        assertEquals(1, vindicator.getMainHandItem().getTagEnchantments().getLevel(enchantment(Enchantments.SHARPNESS)));
        TestGame.tick(240);
        assertEquals(2, vindicator.getMainHandItem().getTagEnchantments().getLevel(enchantment(Enchantments.SHARPNESS)));
    }

    @Test
    void anEvokerDispelsItsOwnHarmfulEffectAndLaterItsTargetsBeneficialOne() {
        Evoker evoker = spawn(EntityType.EVOKER, 1400, 0, null);
        evoker.addEffect(new MobEffectInstance(MobEffects.POISON, 2000));
        // The evoker's own poison is dispelled within 120 ticks.
        assertTrue(tickUntil(120, () -> !evoker.hasEffect(MobEffects.POISON)));
        PLAYER.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 2000));
        target(evoker, 1410, 0);
        // The player's speed survives 100 ticks and is removed within 200 more.
        TestGame.tick(100);
        assertTrue(PLAYER.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(tickUntil(200, () -> !PLAYER.hasEffect(MobEffects.MOVEMENT_SPEED)));
    }

    @Test
    void aRaidEvokerDropsNoTotemAndACloneIllusionerDropsNothing() {
        Evoker raidEvoker = EntityType.EVOKER.create(LEVEL);
        // A raid evoker made by hand, placed a hundred blocks from the other tests.
        raidEvoker.setCurrentRaid(new Raid(2, LEVEL, new BlockPos(1500, 64, 0)));
        raidEvoker.moveTo(1500, 64, 0);
        LEVEL.addFreshEntity(raidEvoker);
        Evoker evoker = spawn(EntityType.EVOKER, 1510, 0, null);
        Illusioner clone = clone(1520);
        Illusioner illusioner = spawn(EntityType.ILLUSIONER, 1530, 0, null);
        for (Mob mob : List.of(raidEvoker, evoker, clone, illusioner)) {
            // A drop chance above 1 makes any main hand item drop whenever equipment drops are
            // rolled.
            mob.setDropChance(EquipmentSlot.MAINHAND, 2.0F);
            mob.hurt(LEVEL.damageSources().playerAttack(PLAYER), 100.0F);
        }
        // The drops must be exactly a totem and a bow: nothing from the raid evoker, nothing from
        // the clone.
        List<Item> drops = near(ItemEntity.class, 1500).stream().map(e -> e.getItem().getItem()).toList();
        assertEquals(List.of(Items.TOTEM_OF_UNDYING, Items.BOW), drops);
        // Posting the experience event directly: it is cancelled for the clone, not for the real
        // illusioner.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(clone, PLAYER, 5)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(illusioner, PLAYER, 5)).isCanceled());
    }

    @Test
    void anIllusionerClosedInOnBlinksAwayOrSwapsWithAClone() {
        for (int x = -14; x <= 14; x++) {
            // A stone floor at y 63 over x ±14 and z -14..22, so teleport destinations have
            // ground.
            for (int z = -14; z <= 22; z++) LEVEL.setBlock(new BlockPos(1600 + x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
        Illusioner illusioner = spawn(EntityType.ILLUSIONER, 1600, 0, null);
        Illusioner clone = clone(1600);
        target(illusioner, 1603, 0);
        Vec3 start = illusioner.position();
        Vec3 cloneStart = clone.position();
        TestGame.tick(50);
        // After 50 ticks the illusioner still has not moved; it moves within 20 more.
        assertEquals(start, illusioner.position());
        assertTrue(tickUntil(20, () -> !illusioner.position().equals(start)));
        // If it landed on the clone's spot, the two swapped and the clone must stand at the
        // illusioner's old spot; otherwise the clone stays where it was.
        if (illusioner.position().equals(cloneStart)) assertEquals(start, clone.position());
        else assertEquals(cloneStart, clone.position());
    }

    @Test
    void theCloneSpellSummonsATwoHealthCloneWithoutSpellsThatStarvesWhenItsLifeRunsOut() {
        Illusioner illusioner = oddIdIllusioner(1700);
        target(illusioner, 1710, 0);
        // Up to 600 ticks for a second illusioner to appear near the caster.
        assertTrue(tickUntil(600, () -> near(Illusioner.class, 1700).size() > 1));
        Illusioner clone = near(Illusioner.class, 1700).stream().filter(i -> i != illusioner).findFirst().orElseThrow();
        assertTrue(clone.getData(ModAttachments.ILLUSIONER_CLONE));
        int life = clone.getData(ModAttachments.ILLUSIONER_CLONE_LIFE);
        // The clone's life falls between 1200 and 2399 ticks.
        assertTrue(life >= 1200 && life <= 2399, "life " + life);
        assertSame(PLAYER, clone.getTarget());
        assertEquals(2.0F, clone.getHealth());
        assertEquals(2.0F, clone.getMaxHealth());
        // No goal class is nested in Illusioner or SpellcasterIllager, so the clone has no vanilla
        // spell goals.
        assertTrue(clone.goalSelector.getAvailableGoals().stream().map(w -> w.getGoal().getClass().getEnclosingClass())
                .noneMatch(c -> c == Illusioner.class || c == SpellcasterIllager.class));
        // -1 shows the teleport and clone spell goals are absent; melee remains at priority 6.
        assertEquals(List.of(-1, -1, 6), priorities(clone, IllusionerTeleportGoal.class, IllusionerCloneSpellGoal.class, MeleeAttackGoal.class));

        // Eight ticks before its life ends the clone is still at its full 2 health.
        TestGame.tick(life - 8);
        assertEquals(2.0F, clone.getHealth());
        assertTrue(tickUntil(40, () -> !clone.isAlive()));
        // Death by starvation, once its life has run out.
        assertTrue(clone.getLastDamageSource().is(net.minecraft.world.damagesource.DamageTypes.STARVE));
    }

    @Test
    void oneIllusionerJoinsARaidOnceFourGroupsHaveSpawned() {
        BlockPos center = new BlockPos(1800, 64, 0);
        Raid raid = new Raid(3, LEVEL, center);
        // Four groups bring no illusioner; the fifth and sixth together add exactly one.
        for (int wave = 0; wave < 4; wave++) raid.spawnGroup(center);
        assertEquals(0, near(Illusioner.class, 1800).size());
        raid.spawnGroup(center);
        raid.spawnGroup(center);
        List<Illusioner> illusioners = near(Illusioner.class, 1800);
        assertEquals(1, illusioners.size());
        // That illusioner belongs to this raid.
        assertSame(raid, illusioners.get(0).getCurrentRaid());
    }

    @Test
    void aWitchFallingMoreThanSevenBlocksDrinksSlowFallingFromItsOffhand() {
        Witch witch = spawn(EntityType.WITCH, 1900, 0, null);
        Witch lower = spawn(EntityType.WITCH, 1900, 4, null);
        // 7.5 exceeds 7, so this witch drinks; the one at exactly 7.0 does not.
        witch.fallDistance = 7.5F;
        lower.fallDistance = 7.0F;
        TestGame.tick(3);
        assertTrue(witch.hasEffect(MobEffects.SLOW_FALLING));
        assertTrue(witch.getOffhandItem().is(Items.POTION));
        assertFalse(lower.hasEffect(MobEffects.SLOW_FALLING));
        // The offhand potion is used up within 40 ticks.
        assertTrue(tickUntil(40, () -> witch.getOffhandItem().isEmpty()));
    }

    @Test
    void aWitchWithATargetSummonsOneVex() {
        Witch witch = spawn(EntityType.WITCH, 2000, 0, null);
        target(witch, 2005, 0);
        // Up to 1500 ticks for a vex to appear near the witch.
        assertTrue(tickUntil(1500, () -> !near(Vex.class, 2000).isEmpty()));
        // The witch records the summoned vex's UUID.
        assertEquals(witch.getData(ModAttachments.WITCH_SUMMONED_VEX_UUID), near(Vex.class, 2000).get(0).getUUID());
        TestGame.tick(1200);
        // 1200 ticks later there is still only one vex.
        assertEquals(1, near(Vex.class, 2000).size());
    }

    @Test
    void aPoisonedWitchDrinksPoisonResistanceOnce() {
        Witch witch = spawn(EntityType.WITCH, 2100, 0, null);
        witch.addEffect(new MobEffectInstance(MobEffects.POISON, 600));
        // One tick after the poison is applied, the witch is already drinking.
        TestGame.tick(1);
        assertTrue(witch.isUsingItem());
        assertTrue(isPotion(witch.getMainHandItem(), ModPotions.POISON_RESISTANCE_POTION));
        assertTrue(tickUntil(40, () -> witch.hasEffect(ModEffects.POISON_RESISTANCE)));
        TestGame.tick(5);
        // Five ticks after the effect appears, it is no longer drinking.
        assertFalse(witch.isUsingItem());
    }
}
