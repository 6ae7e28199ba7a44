/*
 * Covers what hostile and guard mobs get at spawn and how they behave afterwards, mostly through
 * spawns made with NaturalSpawner.spawnMob at night. The tests reach heavy cavalry, silver guard
 * gear, skeleton weapon switching and drops, and gear tags set by height, biome and settings. They
 * also cover tag carry-over on conversion and how lightning picks a creeper. Setup loads a data
 * pack with test tag contents and sets the cavalry chance to 0. Tests that change difficulty or
 * NewWindConfigCache fields set them back at the end, because the level, player and config are
 * static and shared by every test. Mobs are spawned 20 blocks apart along z 0 so that their
 * results stay separate.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.HeavyCavalryShieldGoal;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.NewWindEntityTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Spawn gear and its tags, heavy cavalry, guard gear, skeletons, conversions and creeper lightning. */
class SpawnGearEventHandlersTest {
    /**
     * These are shared by all tests; nextX goes up by 20 for each spawn.
     */
    static ServerLevel level;
    static ServerPlayer player;
    /**
     * Because spawn adds 20 before using the value, the first mob lands at x 1020.
     */
    static int nextX = 1000;

    @BeforeAll
    static void nightWithAGearPack() throws Exception {
        level = TestGame.level();
        // 18000 is midnight on day 0, a full-moon night, which the dangerous-night test treats as
        // ordinary.
        level.setDayTime(18000);
        player = TestGame.joinPlayer();
        // The player is kept at z −500, away from the row of test spawns at z 0, and tests move it
        // back here after using it.
        player.moveTo(0, 64, -500);
        // A cavalry chance of 0 keeps Hard spawns in other tests from turning into cavalry unless
        // a test raises the chance itself.
        NewWindConfigCache.cavalrySpawnChanceHard = 0.0F;
        // The guard value has an embedded quote, comma and quote, so once wrapped below it becomes
        // two array entries: vindicator and pillager.
        Map<String, String> tags = Map.of("entity_type/silver_armed_guards", "minecraft:vindicator\",\"minecraft:pillager",
                "item/mob_gear/melee", "newwind:silver_sword", "item/mob_gear/helmet", "minecraft:iron_helmet",
                "item/mob_gear/chestplate", "minecraft:iron_chestplate", "item/mob_gear/leggings", "minecraft:iron_leggings",
                "item/mob_gear/boots", "minecraft:iron_boots");
        List<String> pack = new ArrayList<>();
        // The pack array alternates paths and contents, and each tag file is written as a values
        // array holding the given ids.
        tags.forEach((path, values) -> pack.addAll(List.of("newwind/tags/" + path + ".json", "{\"values\":[\"" + values + "\"]}")));
        TestGame.loadPack(pack.toArray(String[]::new));
    }

    /**
     * Returns null when the spawn is skipped, as the surface-skip check below expects.
     */
    static <T extends Mob> T spawn(EntityType<T> type, int y) {
        return NaturalSpawner.spawnMob(level, type, new BlockPos(nextX += 20, y, 0));
    }

    static void difficulty(Difficulty difficulty) {
        TestGame.server().getWorldData().setDifficulty(difficulty);
    }

    @Test
    void hardNaturalSpawnsBecomeShieldedCavalryThatAdvanceWhenShot() {
        difficulty(Difficulty.HARD);
        NewWindConfigCache.cavalrySpawnChanceHard = 1.0F;
        // With chance 1 on Hard, a natural zombie spawn always becomes cavalry.
        Zombie zombie = spawn(EntityType.ZOMBIE, 20);
        assertTrue(zombie.getData(ModAttachments.IS_HEAVY_CAVALRY));
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            assertFalse(zombie.getItemBySlot(slot).isEmpty());
            assertEquals(0.02F, zombie.getEquipmentDropChance(slot));
        }
        assertTrue(zombie.getOffhandItem().is(Items.SHIELD));
        assertTrue(zombie.getMainHandItem().is(Items.IRON_SWORD) || zombie.getMainHandItem().is(Items.IRON_AXE));
        assertTrue(AiUtil.hasGoal(zombie.goalSelector, HeavyCavalryShieldGoal.class));
        // The skeleton also spawns with cavalry chance 1, so it carries the cavalry's bow and an
        // iron secondary weapon instead of the stone sword.
        Skeleton shooter = spawn(EntityType.SKELETON, 20);
        assertTrue(shooter.getMainHandItem().is(Items.BOW));
        assertTrue(shooter.getData(ModAttachments.SECONDARY_WEAPON).is(Items.IRON_SWORD)
                || shooter.getData(ModAttachments.SECONDARY_WEAPON).is(Items.IRON_AXE));

        // An arrow damage source owned by the skeleton counts as being shot, which sets the
        // advance timer to 100 ticks.
        zombie.hurt(level.damageSources().source(DamageTypes.MOB_ATTACK, EntityType.ARROW.create(level), shooter), 1);
        assertEquals(100, zombie.getData(ModAttachments.ADVANCING_TIMER));
        // Four ticks later the zombie is holding up the offhand shield.
        TestGame.tick(4);
        assertTrue(zombie.isUsingItem());
        assertSame(InteractionHand.OFF_HAND, zombie.getUsedItemHand());
        // After the 100 ticks run out, the timer is 0 and the shield is lowered.
        TestGame.tick(100);
        assertEquals(0, zombie.getData(ModAttachments.ADVANCING_TIMER));
        assertFalse(zombie.isUsingItem());
        List.of(zombie, shooter).forEach(Mob::discard);
        NewWindConfigCache.cavalrySpawnChanceHard = 0.0F;
        difficulty(Difficulty.NORMAL);
    }

    @Test
    void onlyNaturalHardSpawnsOfSkeletonsStraysHusksAndPlainZombiesBecomeCavalry() {
        NewWindConfigCache.cavalrySpawnChanceHard = 1.0F;
        // This zombie spawns before Hard is set, so difficulty alone keeps it from becoming
        // cavalry.
        List<Mob> mobs = new ArrayList<>(List.of(spawn(EntityType.ZOMBIE, 20)));
        difficulty(Difficulty.HARD);
        mobs.addAll(List.of(spawn(EntityType.DROWNED, 20), spawn(EntityType.WITHER_SKELETON, 20), spawn(EntityType.ZOMBIE_VILLAGER, 20)));
        Zombie commanded = EntityType.ZOMBIE.create(level);
        // Posting the finalize event with a COMMAND spawn type imitates a summoned mob, which must
        // stay out of the cavalry roll.
        NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(commanded, level, 0, 20, 0, level.getCurrentDifficultyAt(BlockPos.ZERO), MobSpawnType.COMMAND, null));
        mobs.add(commanded);
        for (Mob mob : mobs) assertFalse(mob.getData(ModAttachments.IS_HEAVY_CAVALRY), mob.toString());
        Mob husk = spawn(EntityType.HUSK, 20), stray = spawn(EntityType.STRAY, 20);
        assertTrue(husk.getData(ModAttachments.IS_HEAVY_CAVALRY) && stray.getData(ModAttachments.IS_HEAVY_CAVALRY));
        mobs.addAll(List.of(husk, stray));
        mobs.forEach(Mob::discard);
        NewWindConfigCache.cavalrySpawnChanceHard = 0.0F;
        difficulty(Difficulty.NORMAL);
    }

    @Test
    void silverArmedGuardsGetSilverGearFromTheGuardPoolsOnce() {
        int melee = 0, arrows = 0;
        List<Mob> guards = new ArrayList<>();
        // 16 pairs give the random offhand arrow and the melee swap enough chances to each happen
        // at least once.
        for (int i = 0; i < 16; i++) {
            Mob vindicator = spawn(EntityType.VINDICATOR, 20), pillager = spawn(EntityType.PILLAGER, 20);
            guards.addAll(List.of(vindicator, pillager));
            assertTrue(vindicator.getData(ModAttachments.SILVER_ARMED) && pillager.getData(ModAttachments.SILVER_ARMED));
            // A vindicator that kept its iron axe did not roll guard melee gear; any other weapon
            // must come from the guard pool and must never drop.
            if (!vindicator.getMainHandItem().is(Items.IRON_AXE)) {
                assertTrue(vindicator.getMainHandItem().is(ModTags.Items.GUARD_GEAR_MELEE));
                assertEquals(0.0F, vindicator.getEquipmentDropChance(EquipmentSlot.MAINHAND));
                melee++;
            }
            if (!pillager.getOffhandItem().isEmpty()) {
                assertTrue(pillager.getOffhandItem().is(ModItems.SILVER_ARROW.get()));
                arrows++;
            }
        }
        assertTrue(melee > 0 && arrows > 0);
        Mob guard = guards.get(0);
        guard.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        // Firing the join event again, after the weapon is swapped back to an axe, must not give a
        // second roll of silver gear.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(guard, level, true));
        assertTrue(guard.getMainHandItem().is(Items.IRON_AXE));
        guards.forEach(Mob::discard);
    }

    @Test
    void skeletonsHuntVillagersFromAfarAndCarryASwordForCloseRange() {
        Skeleton skeleton = spawn(EntityType.SKELETON, 20);
        assertTrue(skeleton.getMainHandItem().is(Items.BOW));
        assertTrue(skeleton.getData(ModAttachments.SECONDARY_WEAPON).is(Items.STONE_SWORD));
        assertTrue(skeleton.getAttributeValue(Attributes.FOLLOW_RANGE) >= 32);
        Villager villager = EntityType.VILLAGER.create(level);
        villager.moveTo(skeleton.getX() + 10, 20, 0);
        level.addFreshEntity(villager);
        // The skeleton gets up to 300 ticks to pick the villager placed 10 blocks away.
        for (int i = 0; i < 300 && skeleton.getTarget() == null; i++) TestGame.tick(1);
        assertSame(villager, skeleton.getTarget());
        // More than 10.5 blocks means the skeleton kept its distance and did not close in.
        assertTrue(villager.distanceTo(skeleton) > 10.5);
        villager.discard();

        skeleton.setTarget(player);
        // At 2 blocks the skeleton swaps the bow for the sword, and the bow goes into the
        // secondary slot.
        player.moveTo(skeleton.getX() + 2, 20, 0);
        TestGame.tick(10);
        assertTrue(skeleton.getMainHandItem().is(Items.STONE_SWORD));
        assertTrue(skeleton.getData(ModAttachments.SECONDARY_WEAPON).is(Items.BOW));
        // Back at 10 blocks, 60 ticks are enough to switch to the bow again.
        player.moveTo(skeleton.getX() + 10, 20, 0);
        TestGame.tick(60);
        assertTrue(skeleton.getMainHandItem().is(Items.BOW));
        // Out of reach vertically, a close target keeps the bow.
        player.moveTo(skeleton.getX() + 1, 22, 0);
        TestGame.tick(60);
        assertTrue(skeleton.getMainHandItem().is(Items.BOW));
        player.moveTo(0, 64, -500);
        skeleton.discard();
    }

    @Test
    void skeletonsNeverHurtSkeletonsAndDropTheirSecondaryWornAtEightAndAHalfPercent() {
        Skeleton a = spawn(EntityType.SKELETON, 20), b = spawn(EntityType.SKELETON, 20);
        // hurt returns false and health stays at 20, so a skeleton's attack does nothing to
        // another skeleton.
        assertFalse(b.hurt(level.damageSources().mobAttack(a), 5));
        assertEquals(20.0F, b.getHealth());
        List.of(a, b).forEach(Mob::discard);
        int from = nextX;
        // 200 skeletons killed, at 8.5%, give an expected 17 swords; the range of 2 to 45 leaves
        // room for random chance.
        for (int i = 0; i < 200; i++) spawn(EntityType.SKELETON, 20).hurt(level.damageSources().genericKill(), 100);
        // The box covers only the column of skeletons spawned in this loop, from x from to nextX
        // at height 20.
        List<ItemEntity> swords = level.getEntitiesOfClass(ItemEntity.class, new AABB(from, 0, -1, nextX + 1, 40, 1),
                e -> e.getItem().is(Items.STONE_SWORD));
        assertTrue(swords.size() >= 2 && swords.size() <= 45, "dropped " + swords.size());
        for (ItemEntity sword : swords) {
            int damage = sword.getItem().getOrDefault(DataComponents.DAMAGE, 0);
            // Each dropped sword is worn but not broken: damage from 1 up to one below its
            // maximum.
            assertTrue(damage >= 1 && damage < sword.getItem().getMaxDamage());
            sword.discard();
        }
    }

    @Test
    void surfaceSpawnsAreClearedOrSkippedAndDeepSpawnsDoubleGeared() {
        // At y 70 the spawn counts as surface and is tagged CLEAR_GEAR, so it has no weapon and no
        // secondary.
        Skeleton surface = spawn(EntityType.SKELETON, 70);
        assertTrue(surface.getTags().contains(NewWindEntityTags.CLEAR_GEAR));
        assertTrue(surface.getMainHandItem().isEmpty());
        assertTrue(surface.getData(ModAttachments.SECONDARY_WEAPON).isEmpty());
        surface.setTarget(player);
        // Even with a target 2 blocks away, a cleared skeleton has no weapon to draw.
        player.moveTo(surface.getX() + 2, 70, 0);
        TestGame.tick(20);
        assertTrue(surface.getMainHandItem().isEmpty());
        player.moveTo(0, 64, -500);
        // At y −10 the zombie is tagged DOUBLE_GEAR, while one at y 20 gets no gear tag at all.
        Zombie deep = spawn(EntityType.ZOMBIE, -10), middle = spawn(EntityType.ZOMBIE, 20);
        assertTrue(deep.getTags().contains(NewWindEntityTags.DOUBLE_GEAR));
        assertTrue(middle.getTags().isEmpty());

        NewWindConfigCache.spawnSurfaceSkipMobs = List.of("minecraft:creeper");
        NewWindConfigCache.spawnSurfaceSkipChanceCreeper = 1.0F;
        // A skip chance of 1 for a listed mob cancels the surface spawn, so spawnMob returns null.
        assertNull(spawn(EntityType.CREEPER, 70));
        NewWindConfigCache.spawnSurfaceSkipChanceCreeper = 0.0F;
        // With the chance at 0 the creeper spawns but is still marked CLEAR_GEAR.
        Creeper creeper = spawn(EntityType.CREEPER, 70);
        assertTrue(creeper.getTags().contains(NewWindEntityTags.CLEAR_GEAR));
        NewWindConfigCache.spawnSurfaceSkipMobs = List.of();
        List.of(surface, deep, middle, creeper).forEach(Mob::discard);
    }

    @Test
    void desertsIcyLandsDangerousNightsOtherDimensionsAndExcludedMobsKeepTheirSurfaceGear() {
        List<Mob> mobs = new ArrayList<>();
        // The biome is set at nextX + 20, the position the next spawn call will use.
        level.setBiome(new BlockPos(nextX + 20, 0, 0), level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.DESERT));
        mobs.add(spawn(EntityType.ZOMBIE, 70));
        level.setBiome(new BlockPos(nextX + 20, 0, 0), level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.SNOWY_TAIGA));
        mobs.add(spawn(EntityType.ZOMBIE, 70));
        // 4 × 24000 + 18000 is midnight on day 4, the new moon, which counts as a dangerous night.
        level.setDayTime(4 * 24000 + 18000);
        mobs.add(spawn(EntityType.ZOMBIE, 70));
        level.setDayTime(18000);
        // The Nether spawn does not use spawn, so nextX stays the same.
        mobs.add(NaturalSpawner.spawnMob(TestGame.server().getLevel(Level.NETHER), EntityType.ZOMBIE, new BlockPos(0, 70, 0)));
        // The exclusion is added through the mod's config command and removed right after the one
        // spawn it is meant for.
        TestGame.run(null, "newwind config excluded_mobs add minecraft:zombie");
        mobs.add(spawn(EntityType.ZOMBIE, 70));
        TestGame.run(null, "newwind config excluded_mobs remove minecraft:zombie");
        for (Mob mob : mobs) assertFalse(mob.getTags().contains(NewWindEntityTags.CLEAR_GEAR), mob.toString());
        mobs.forEach(Mob::discard);
    }

    @Test
    void gearScalingMobsRollPooledGearDoubledDeepAndCavalryDropsItsGearTags() {
        NewWindConfigCache.spawnGearScalingMobs = List.of("minecraft:zombie");
        difficulty(Difficulty.HARD);
        int weapons = 0, armour = 0, enchanted = 0;
        // A creeper is not in the gear-scaling list, so at y −10 it gets no helmet.
        List<Mob> mobs = new ArrayList<>(List.of(spawn(EntityType.CREEPER, -10)));
        assertTrue(mobs.get(0).getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        for (int i = 0; i < 20; i++) {
            Zombie zombie = spawn(EntityType.ZOMBIE, -10);
            mobs.add(zombie);
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = zombie.getItemBySlot(slot);
                if (stack.isEmpty()) continue;
                if (slot == EquipmentSlot.MAINHAND) {
                    // The test pack's melee tag holds only the silver sword, so any main-hand item
                    // must be that sword.
                    assertTrue(stack.is(ModItems.SILVER_SWORD.get()));
                    weapons++;
                } else {
                    assertTrue(stack.is(ModTags.Items.MOB_GEAR_HELMET) || stack.is(ModTags.Items.MOB_GEAR_CHESTPLATE)
                            || stack.is(ModTags.Items.MOB_GEAR_LEGGINGS) || stack.is(ModTags.Items.MOB_GEAR_BOOTS));
                    armour++;
                }
                // getTagEnchantments reads the stack's enchantments, and the loop counts items
                // that have any.
                if (!stack.getTagEnchantments().isEmpty()) enchanted++;
            }
        }
        assertTrue(weapons > 0 && armour > 0 && enchanted > 0);

        NewWindConfigCache.cavalrySpawnChanceHard = 1.0F;
        // A cavalry spawn at surface height keeps its armour and does not get the CLEAR_GEAR tag.
        Zombie cavalry = spawn(EntityType.ZOMBIE, 70);
        assertFalse(cavalry.getTags().contains(NewWindEntityTags.CLEAR_GEAR));
        assertFalse(cavalry.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        mobs.add(cavalry);
        NewWindConfigCache.cavalrySpawnChanceHard = 0.0F;
        NewWindConfigCache.spawnGearScalingMobs = List.of();
        difficulty(Difficulty.NORMAL);
        mobs.forEach(Mob::discard);
    }

    @Test
    void conversionKeepsTheGearTagsAndIncubatorMarkStrippingClearGearMobs() {
        Zombie cleared = EntityType.ZOMBIE.create(level), doubled = EntityType.ZOMBIE.create(level);
        cleared.addTag(NewWindEntityTags.CLEAR_GEAR);
        cleared.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
        doubled.addTag(NewWindEntityTags.DOUBLE_GEAR);
        Mob bare = EntityType.DROWNED.create(level), armed = EntityType.DROWNED.create(level);
        for (Mob outcome : List.of(bare, armed)) {
            outcome.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
            // A shield in the head slot is there only so that the check below covers an item in
            // every slot.
            outcome.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.SHIELD));
            outcome.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.BOW));
            outcome.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON, new ItemStack(Items.CROSSBOW));
        }
        // Posting the conversion event runs the gear handlers from the original mob to its
        // converted form.
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(cleared, bare));
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(doubled, armed));
        assertTrue(bare.getTags().containsAll(List.of(NewWindEntityTags.CLEAR_GEAR, NewWindEntityTags.INCUBATOR_SPAWN)));
        // A mob converted from a CLEAR_GEAR one loses every equipped item and both secondary
        // weapons.
        for (EquipmentSlot slot : EquipmentSlot.values()) assertTrue(bare.getItemBySlot(slot).isEmpty());
        assertTrue(bare.getData(ModAttachments.SECONDARY_WEAPON).isEmpty() && bare.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).isEmpty());
        // The doubled mob passes on only DOUBLE_GEAR and keeps its gear.
        assertEquals(List.of(NewWindEntityTags.DOUBLE_GEAR), List.copyOf(armed.getTags()));
        assertTrue(armed.getMainHandItem().is(Items.IRON_SWORD) && armed.getData(ModAttachments.SECONDARY_WEAPON).is(Items.BOW));
    }

    @Test
    void lightningStrikesTheNearestUnpoweredCreeperUnderOpenSkyWithin128Blocks() {
        // Each creeper stands at y 64; the stone placed next goes over the one at x 20020.
        Creeper far = creeper(20050), roofed = creeper(20020), struck = creeper(20005), beyond = creeper(20140);
        level.setBlockAndUpdate(new BlockPos(20020, 70, 0), Blocks.STONE.defaultBlockState());
        // A strike right on the creeper at 20005 powers it.
        strike(20005.5);
        assertTrue(struck.isPowered());
        // From 20000.5, the roofed creeper 20 blocks away is skipped, so the far one 50 blocks
        // away is powered.
        strike(20000.5);
        assertTrue(far.isPowered());
        // The creeper at 20140.5 is 139.5 blocks from the strike, past 128.
        assertFalse(roofed.isPowered() || beyond.isPowered());
        // A bolt that falls on the roofed creeper's column keeps the x it was placed at.
        LightningBolt covered = strike(20020.5);
        assertEquals(20020.5, covered.getX());
        List.of(far, roofed, struck, beyond).forEach(Mob::discard);
    }

    static Creeper creeper(int x) {
        Creeper creeper = EntityType.CREEPER.create(level);
        creeper.moveTo(x + 0.5, 64, 0.5);
        level.addFreshEntity(creeper);
        return creeper;
    }

    /**
     * After the bolt is added, two ticks let the lightning handlers run.
     */
    static LightningBolt strike(double x) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.moveTo(x, 64, 0.5);
        level.addFreshEntity(bolt);
        TestGame.tick(2);
        return bolt;
    }
}
