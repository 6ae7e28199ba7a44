/*
 * Runs villager work behaviours in the shared test level. Each test builds its villagers with the
 * villager helper and ticks the game through tickUntil until a condition holds or a tick limit
 * runs out. Each test uses its own area (x near 0, 50, 100 and 200, z near 1200), and discards its
 * villagers at the end, because the level is shared across tests.
 */
package dev.belteria.newwind.entity.ai.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Clerics heal and clear incubators; fishermen fish by the water and share cod. */
class VillagerWorkBehaviorsTest {
    /**
     * The one level shared by every test in this class.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    /** A villager at (x, 64, z); with a profession it also works at a job site where it stands. */
    private static Villager villager(VillagerProfession profession, double x, double z) {
        Villager v = EntityType.VILLAGER.create(LEVEL);
        v.moveTo(x, 64, z);
        // A null profession gives a plain villager with no job site, used here as a patient or a
        // neighbour.
        if (profession != null) {
            v.setVillagerData(new VillagerData(profession));
            // The job-site memory points at the villager's own block, so it counts as being at
            // work without any workstation block being placed.
            v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(LEVEL.dimension(), v.blockPosition()));
        }
        LEVEL.addFreshEntity(v);
        return v;
    }

    private static boolean tickUntil(BooleanSupplier done, int max) {
        // The condition is checked before each tick, so the loop stops early once it holds. The
        // final check is returned for the caller to assert on.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestGame.tick(1);
        return done.getAsBoolean();
    }

    @Test
    void aHurtVillagerWalksToAWorkingClericAndIsHealed() {
        // Each test sets the time of day before its villagers are added.
        LEVEL.setDayTime(3000);
        Villager cleric = villager(VillagerProfession.CLERIC, 0.5, 1200.5);
        // The patient starts 15 blocks south of the cleric (z 1215.5 against 1200.5).
        Villager patient = villager(null, 0.5, 1215.5);
        patient.setHealth(5.0F);
        // The patient must be back to full health, 20, within 200 ticks.
        assertTrue(tickUntil(() -> patient.getHealth() == 20.0F, 200));
        assertTrue(patient.distanceTo(cleric) <= 4.0F);
        cleric.discard();
        patient.discard();
    }

    @Test
    void aPatientByAReadyClericFollowsItWhenItMovesOff() {
        LEVEL.setDayTime(11500);
        Villager cleric = villager(VillagerProfession.CLERIC, 50.5, 1200.5);
        // This attachment marks the cleric as ready to heal when it is spawned.
        cleric.setData(ModAttachments.CLERIC_HEALING_READY, true);
        Villager patient = villager(null, 50.5, 1215.5);
        patient.setHealth(5.0F);
        assertTrue(tickUntil(() -> patient.distanceTo(cleric) <= 4.0F, 200));
        // The patient is given 40 ticks beside the cleric before the cleric is moved.
        TestGame.tick(40);
        // The cleric is teleported 8 blocks east, and the patient must close back to within 4
        // blocks within 100 ticks.
        cleric.moveTo(cleric.getX() + 8, 64, cleric.getZ());
        assertTrue(tickUntil(() -> patient.distanceTo(cleric) <= 4.0F, 100));
        cleric.discard();
        patient.discard();
    }

    @Test
    void aClericClearsAnIncubatorNearby() {
        LEVEL.setDayTime(2000);
        // The incubator is placed 6 blocks east of the cleric.
        BlockPos incubator = new BlockPos(106, 64, 1200);
        LEVEL.setBlockAndUpdate(incubator, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState());
        Villager cleric = villager(VillagerProfession.CLERIC, 100.5, 1200.5);
        // A cleric stays at its post, ready to heal, until it has healed someone (or for 600 ticks).
        Villager patient = villager(null, 98.5, 1200.5);
        patient.setHealth(5.0F);
        // The incubator counts as cleared once its block turns to air.
        assertTrue(tickUntil(() -> LEVEL.getBlockState(incubator).isAir(), 100));
        // The patient, 2 blocks west of the cleric, has been healed to 20 by the time the
        // incubator is gone.
        assertEquals(20.0F, patient.getHealth());
        cleric.discard();
        patient.discard();
    }

    @Test
    void aFishermanFishesFromTheShoreAndSharesSpareCod() {
        // A 4 x 4 pond at y 63 in a stone bank; the fisherman starts north of it.
        for (int x = 198; x <= 205; x++) {
            for (int z = 1198; z <= 1205; z++) {
                boolean pond = x >= 200 && x <= 203 && z >= 1200 && z <= 1203;
                LEVEL.setBlockAndUpdate(new BlockPos(x, 63, z), (pond ? Blocks.WATER : Blocks.STONE).defaultBlockState());
            }
        }
        LEVEL.setDayTime(2000);
        // The fisherman stands at z 1196.5, north of the bank. The neighbour stands 4 blocks east
        // of it.
        Villager fisherman = villager(VillagerProfession.FISHERMAN, 199.5, 1196.5);
        // Three cod in slot 0 give it spare cod to share.
        fisherman.getInventory().setItem(0, new ItemStack(Items.COD, 3));
        Villager neighbour = villager(null, 203.5, 1196.5);
        TestGame.tick(2);
        assertTrue(fisherman.getMainHandItem().is(Items.FISHING_ROD));
        // After 2 ticks one cod has gone (3 becomes 2), and a cod item entity must be lying within
        // 3 blocks of the fisherman.
        assertEquals(2, fisherman.getInventory().getItem(0).getCount());
        assertFalse(LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(fisherman.blockPosition()).inflate(3),
                e -> e.getItem().is(Items.COD)).isEmpty());
        // It may take up to 4800 ticks before a catch brings slot 0 above 2.
        assertTrue(tickUntil(() -> fisherman.getInventory().getItem(0).getCount() > 2, 4800));
        // It fishes from the bank beside the pond, the first spot its ring scan finds.
        assertTrue(fisherman.distanceToSqr(199.5, 64, 1201.5) <= 2.25);
        fisherman.discard();
        neighbour.discard();
    }
}
