/*
 * Tests the infection of zombies, husks and drowned: whether they spawn infected, what an infected
 * zombie does to mobs near it and to what it hits, and what its death leaves behind. standing
 * builds a stone floor at y 63 and places a mob on it with the infection flag set before the mob
 * joins the level. leavesIncubator kills such a zombie under chosen conditions and reports whether
 * a dormant incubator appeared at its feet. Each test uses its own x column so blocks and mobs do
 * not overlap, and config values and difficulty are set back before returning.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Infected zombies, husks and drowned: their spawn, their tick, their hits and their death. */
class UndeadInfectionEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /** A mob standing on a stone block at (x, 64, z), infected or not. */
    private static <T extends Mob> T standing(EntityType<T> type, int x, int z, boolean infected) {
        // The stone floor matters to the incubator checks, which remove it to test death without a
        // floor.
        LEVEL.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        T mob = type.create(LEVEL);
        mob.moveTo(x + 0.5, 64, z + 0.5, 0, 0);
        // The flag is set before the mob is added, so handlers that run when it joins already see
        // it.
        mob.setData(ModAttachments.IS_INFECTED, infected);
        LEVEL.addFreshEntity(mob);
        return mob;
    }

    private static void difficulty(Difficulty difficulty) {
        TestGame.server().getWorldData().setDifficulty(difficulty);
    }

    private static boolean infectedSpawn(EntityType<? extends Mob> type, int x) {
        Mob mob = NaturalSpawner.spawnMob(LEVEL, type, new BlockPos(x, 20, 0));
        // Discarded at once so it never ticks, and the flag is still read from it afterwards.
        mob.discard();
        return mob.getData(ModAttachments.IS_INFECTED);
    }

    @Test
    void zombiesHusksAndDrownedSpawnInfectedWithTheConfiguredChance() {
        NewWindConfigCache.infectionSpawnChance = 1.0f;
        // At a chance of 1.0, zombies, husks and drowned always spawn infected, but skeletons
        // never do.
        assertTrue(infectedSpawn(EntityType.ZOMBIE, 0) && infectedSpawn(EntityType.HUSK, 2) && infectedSpawn(EntityType.DROWNED, 4));
        assertFalse(infectedSpawn(EntityType.SKELETON, 6));
        NewWindConfigCache.infectedZombiesEnabled = false;
        // Turning infected zombies off wins over a chance of 1.0.
        assertFalse(infectedSpawn(EntityType.ZOMBIE, 8));
        NewWindConfigCache.infectedZombiesEnabled = true;
        NewWindConfigCache.infectionSpawnChance = 0.0f;
        assertFalse(infectedSpawn(EntityType.ZOMBIE, 10));
        // Left at 0.015 for the tests that run later.
        NewWindConfigCache.infectionSpawnChance = 0.015f;
    }

    @Test
    void anInfectedZombieShowsItsParticlesAndPoisonsTheLivingNearItOnHardOnly() {
        Zombie zombie = standing(EntityType.ZOMBIE, 20, 0, true);
        Pig pig = standing(EntityType.PIG, 22, 0, false);
        Skeleton skeleton = standing(EntityType.SKELETON, 20, 2, false);
        // Particle records are cleared first, so only particles from the next 30 ticks are
        // counted.
        LEVEL.particles.clear();
        TestGame.tick(30);
        assertTrue(LEVEL.particles.stream().anyMatch(p -> p[0] == ParticleTypes.WITCH));
        // On Normal, the pig two blocks away is not poisoned.
        assertFalse(pig.hasEffect(MobEffects.POISON));
        difficulty(Difficulty.HARD);
        TestGame.tick(30);
        assertTrue(pig.hasEffect(MobEffects.POISON));
        // On Hard, the pig is poisoned, but the skeleton two blocks away is not, because it is
        // undead.
        assertFalse(skeleton.hasEffect(MobEffects.POISON));
        difficulty(Difficulty.NORMAL);
        zombie.discard();
        pig.discard();
        skeleton.discard();
    }

    @Test
    void anInfectedZombiesHitGivesNauseaAndHungerOnNormalAndHard() {
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(40.5, 64, 0.5);
        Zombie zombie = standing(EntityType.ZOMBIE, 41, 0, false);
        zombie.doHurtTarget(player);
        // A hit from a zombie without the infection flag gives no nausea.
        assertFalse(player.hasEffect(MobEffects.CONFUSION));
        zombie.setData(ModAttachments.IS_INFECTED, true);
        difficulty(Difficulty.EASY);
        zombie.doHurtTarget(player);
        // Once the zombie is infected, its hit on Easy still gives nothing.
        assertFalse(player.hasEffect(MobEffects.CONFUSION));
        difficulty(Difficulty.NORMAL);
        zombie.doHurtTarget(player);
        // On Normal, the hit gives both nausea and hunger.
        assertTrue(player.hasEffect(MobEffects.CONFUSION) && player.hasEffect(MobEffects.HUNGER));
        zombie.discard();
        player.discard();
    }

    /** Kills an infected zombie standing at (x, 64, 0), on stone or on air, and reports whether a dormant incubator took its place. */
    private static boolean leavesIncubator(int x, boolean floor, DamageSource source) {
        Zombie zombie = standing(EntityType.ZOMBIE, x, 0, true);
        if (!floor) LEVEL.removeBlock(new BlockPos(x, 63, 0), false);
        // 1000 damage kills whatever the immortality handling allows.
        zombie.hurt(source, 1000.0F);
        // The death clears the infection flag, whether or not an incubator is placed.
        assertFalse(zombie.getData(ModAttachments.IS_INFECTED));
        zombie.discard();
        BlockPos feet = new BlockPos(x, 64, 0);
        boolean placed = LEVEL.getBlockState(feet).is(ModBlocks.DORMANT_INCUBATOR.get());
        // The block is removed so the column is empty for later calls.
        LEVEL.removeBlock(feet, false);
        return placed;
    }

    @Test
    void anInfectedZombieDyingInTheDarkLeavesADormantIncubatorAndIsCured() {
        LEVEL.setDayTime(18000);
        assertTrue(leavesIncubator(60, true, LEVEL.damageSources().generic()));
    }

    @Test
    void noIncubatorAfterTheStarAxeKillsSlashKillTheVoidDaylightUnderTheSkyOrWithoutAFloor() {
        LEVEL.setDayTime(18000);
        ServerPlayer player = TestGame.joinPlayer();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FALLEN_STAR_AXE.get()));
        // A kill with the fallen star axe leaves no incubator, while a silver sword kill still
        // does.
        assertFalse(leavesIncubator(80, true, LEVEL.damageSources().playerAttack(player)));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SILVER_SWORD.get()));
        assertTrue(leavesIncubator(82, true, LEVEL.damageSources().playerAttack(player)));
        // A generic kill, the void and a missing floor each prevent the incubator.
        assertFalse(leavesIncubator(84, true, LEVEL.damageSources().genericKill()));
        assertFalse(leavesIncubator(86, true, LEVEL.damageSources().fellOutOfWorld()));
        assertFalse(leavesIncubator(88, false, LEVEL.damageSources().generic()));
        LEVEL.setDayTime(1000);
        // At time 1000 under open sky, no incubator appears; stone six blocks above the feet at x
        // 92 restores it.
        assertFalse(leavesIncubator(90, true, LEVEL.damageSources().generic()));
        LEVEL.setBlockAndUpdate(new BlockPos(92, 70, 0), Blocks.STONE.defaultBlockState());
        assertTrue(leavesIncubator(92, true, LEVEL.damageSources().generic()));
        player.discard();
    }

    @Test
    void theInfectionCommandsLeadToTheInfectionsJobs() {
        LEVEL.setDayTime(18000);
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(120.5, 64, 0.5);
        BlockPos.betweenClosed(118, 63, -2, 122, 63, 2).forEach(p -> LEVEL.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        // The drowned is spawned next to the player, so the first zombie-class entity within two
        // blocks of the player is taken as the drowned.
        TestGame.run(player, "newwind spawn_infected drowned");
        Zombie drowned = LEVEL.getEntitiesOfClass(Zombie.class, new AABB(player.blockPosition()).inflate(2)).get(0);
        BlockPos feet = drowned.blockPosition();
        drowned.hurt(LEVEL.damageSources().generic(), 1000.0F);
        // The drowned's death leaves an incubator, just as an infected zombie's death does.
        assertTrue(LEVEL.getBlockState(feet).is(ModBlocks.DORMANT_INCUBATOR.get()));
        LEVEL.removeBlock(feet, false);
        drowned.discard();
        Zombie zombie = standing(EntityType.ZOMBIE, 121, 0, false);
        TestGame.run(player, "newwind infect 3");
        zombie.doHurtTarget(player);
        // After the infect command, the hunger from this zombie's hit matches what the earlier
        // test ties to an infected zombie on Normal.
        assertTrue(player.hasEffect(MobEffects.HUNGER));
        zombie.discard();
        player.discard();
    }
}
