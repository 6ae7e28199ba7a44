/*
 * Checks the active incubator's server tick and the block around it, using mutable static config
 * values in NewWindConfigCache. Each test builds a stone floor at its own x, ticks the server, and
 * inspects infection blocks, plants, tentacle trails and hatched zombies. Tests that change config
 * must put the values back, because the cache is shared. clear() removes the incubator and its
 * zombies so no later tick acts on them.
 */
package dev.belteria.newwind.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.NewWindEntityTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** The active incubator as the server ticks it (the blob, the tentacles, the plants and its zombies) and as players break it. */
class ActiveIncubatorBlockEntityTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /** A one-block-thick stone floor at y 63 around x, with an active incubator standing on it at (x, 64, 0). */
    private static BlockPos incubatorOnFloor(int x) {
        // A 41×41 stone floor centred on x: the largest radius or reach checked below stays inside
        // it.
        BlockPos.betweenClosed(x - 20, 63, -20, x + 20, 63, 20).forEach(p -> LEVEL.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        BlockPos pos = new BlockPos(x, 64, 0);
        // The incubator stands on the floor's centre block, (x, 63, 0).
        LEVEL.setBlockAndUpdate(pos, ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState());
        return pos;
    }

    /**
     * Infection is only ever checked at floor height (y 63) by the callers.
     */
    private static boolean infected(int x, int y, int z) {
        return LEVEL.getBlockState(new BlockPos(x, y, z)).is(ModBlocks.INFECTION_BLOCK.get());
    }

    /** Removes the incubator at pos and the mobs it hatched. */
    private static void clear(BlockPos pos) {
        // Removing the block stops its ticking for later tests.
        LEVEL.removeBlock(pos, false);
        // Zombies within 30 blocks are treated as its hatchlings and discarded.
        LEVEL.getEntitiesOfClass(Zombie.class, new AABB(pos).inflate(30)).forEach(Zombie::discard);
    }

    /** Ticks the server up to and including the next tick whose game time is a multiple of {@code interval}. */
    private static void tickToNext(int interval) {
        // For example, at game time 105 with interval 20 it ticks 20 - 5 = 15 times, to 120. At
        // time 100 it ticks a full 20, so the current multiple is never counted.
        TestGame.tick((int) (interval - LEVEL.getGameTime() % interval));
    }

    @Test
    void aSpreadInfectsTheBlobKeepingWhatItReplacedGrowsPlantsAndLaunchesSyncedTentacles() {
        BlockPos pos = incubatorOnFloor(0);
        // Two-block tall grass at (2, 64, 0) on the floor, with block update flags 3.
        DoublePlantBlock.placeAt(LEVEL, Blocks.TALL_GRASS.defaultBlockState(), new BlockPos(2, 64, 0), 3);
        // A water strip at z 2..5 gives the plants water to grow into.
        BlockPos.betweenClosed(-5, 64, 2, 5, 64, 5).forEach(p -> LEVEL.setBlockAndUpdate(p, Blocks.WATER.defaultBlockState()));
        tickToNext(NewWindConfigCache.incubatorSpreadInterval);

        // The blob: every exposed block within 5 blocks, remembering the stone and the grass on it.
        assertTrue(infected(4, 63, 2) && infected(0, 63, -4) && infected(-3, 63, -3));
        assertFalse(infected(15, 63, 0));
        // The block under the grass records the stone it replaced and the grass state above it.
        InfectionBlockEntity under = (InfectionBlockEntity) LEVEL.getBlockEntity(new BlockPos(2, 63, 0));
        assertTrue(under.getOriginalState().is(Blocks.STONE));
        assertEquals(Blocks.TALL_GRASS.defaultBlockState(), under.getOriginalAboveState());
        // The grass above is cleared once it has been recorded.
        assertFalse(LEVEL.getBlockState(new BlockPos(2, 64, 0)).is(Blocks.TALL_GRASS));
        // Plants on top and hanging below, waterlogged where they grew into the water.
        List<BlockState> plants = BlockPos.betweenClosedStream(new BlockPos(-5, 62, -5), new BlockPos(5, 64, 5))
                .map(LEVEL::getBlockState).filter(s -> s.is(ModTags.Blocks.INFECTION_PLANTS)).toList();
        assertTrue(plants.stream().anyMatch(s -> s.is(ModBlocks.INFECTION_HANGING_VINE.get())));
        assertTrue(plants.stream().anyMatch(s -> s.hasProperty(BlockStateProperties.WATERLOGGED) && s.getValue(BlockStateProperties.WATERLOGGED)));

        // Tentacles: launched this tick, each from beside the incubator to the infection it laid.
        ActiveIncubatorBlockEntity be = (ActiveIncubatorBlockEntity) LEVEL.getBlockEntity(pos);
        List<ActiveIncubatorBlockEntity.TentacleTrail> trails = be.getTentacleTrails();
        // One to three trails are launched by one spread.
        assertTrue(trails.size() >= 1 && trails.size() <= 3);
        for (ActiveIncubatorBlockEntity.TentacleTrail trail : trails) {
            // Every trail is stamped with the current game time, so all were launched by this
            // tick's spread.
            assertEquals(LEVEL.getGameTime(), trail.launchTick);
            // distSqr ≤ 2 allows a diagonal neighbour such as (1, 0, 1) of the block under the
            // incubator.
            assertTrue(trail.steps.get(0).pos.distSqr(pos.below()) <= 2);
            assertTrue(infected(trail.steps.get(trail.steps.size() - 1).pos.getX(), 63, trail.steps.get(trail.steps.size() - 1).pos.getZ()));
            // A trail narrows towards its end, unless it has only one step.
            assertTrue(trail.steps.get(0).radius > trail.steps.get(trail.steps.size() - 1).radius || trail.steps.size() == 1);
        }
        // A fresh block entity loaded from the update tag stands in for the client's copy.
        ActiveIncubatorBlockEntity client = new ActiveIncubatorBlockEntity(pos, be.getBlockState());
        client.loadWithComponents(be.getUpdateTag(LEVEL.registryAccess()), LEVEL.registryAccess());
        assertEquals(trails.get(0).steps.size(), client.getTentacleTrails().get(0).steps.size());
        assertEquals(trails.get(0).steps.get(0).pos, client.getTentacleTrails().get(0).steps.get(0).pos);
        clear(pos);
    }

    @Test
    void theSpreadWaitsForItsIntervalAndKeepsToTheBlobRadiusAndTentacleReach() {
        // These statics are shared by all tests, and the ends of this test reset the radius and
        // reach.
        NewWindConfigCache.incubatorSpreadInterval = 1000;
        NewWindConfigCache.incubatorMaxBlobRadius = 2;
        NewWindConfigCache.incubatorMaxTentacleReach = 4;
        BlockPos pos = incubatorOnFloor(200);
        // For example, at time 2500 it ticks 999 - 500 = 499 times, stopping at 2999, one short of
        // the spread.
        TestGame.tick((int) (999 - LEVEL.getGameTime() % 1000));
        assertFalse(infected(201, 63, 0));
        // The tick reaching 3000 triggers the spread.
        TestGame.tick(1);
        assertTrue(infected(201, 63, 0));
        NewWindConfigCache.incubatorSpreadInterval = 20;
        // At interval 20, 200 ticks give ten more spreads to test the limits against.
        TestGame.tick(200);
        ActiveIncubatorBlockEntity be = (ActiveIncubatorBlockEntity) LEVEL.getBlockEntity(pos);
        // With reach 4, no trail is longer than four steps.
        assertTrue(be.getTentacleTrails().stream().allMatch(t -> t.steps.size() <= 4));
        // distSqr < 36 keeps every infected floor block less than 6 blocks from the block under
        // the incubator.
        assertTrue(BlockPos.betweenClosedStream(new BlockPos(180, 63, -20), new BlockPos(220, 63, 20))
                .filter(p -> LEVEL.getBlockState(p).is(ModBlocks.INFECTION_BLOCK.get())).allMatch(p -> p.distSqr(pos.below()) < 36));
        NewWindConfigCache.incubatorMaxBlobRadius = 5;
        NewWindConfigCache.incubatorMaxTentacleReach = 64.0;
        clear(pos);
    }

    @Test
    void itHatchesZombiesUpToTheCapThatReturnToIt() {
        // Chance 1 and interval 1 make it try on every tick, so only the cap of 2 limits hatching.
        NewWindConfigCache.incubatorSpawnChance = 1.0f;
        NewWindConfigCache.incubatorSpawnInterval = 1;
        NewWindConfigCache.incubatorMobCap = 2;
        BlockPos pos = incubatorOnFloor(400);
        TestGame.tick(60);
        List<Zombie> hatched = LEVEL.getEntitiesOfClass(Zombie.class, new AABB(pos).inflate(30));
        assertEquals(2, hatched.size());
        // Every hatchling carries the incubator-spawn tag and stands on an infection block.
        assertTrue(hatched.stream().allMatch(z -> z.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)
                && LEVEL.getBlockState(z.blockPosition().below()).is(ModBlocks.INFECTION_BLOCK.get())));
        Zombie strayed = hatched.get(0);
        // Moved 12 blocks away along x, so it must walk back.
        strayed.moveTo(412.5, 64, 0.5);
        // The other one loaded from disk: goals are not saved, its tag is.
        hatched.get(1).discard();
        // A new zombie with only the tag stands in for one that loaded from disk.
        Zombie loaded = EntityType.ZOMBIE.create(LEVEL);
        loaded.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
        loaded.moveTo(400.5, 64, 12.5);
        LEVEL.addFreshEntity(loaded);
        TestGame.tick(120);
        // After 120 ticks both are within 4 blocks (distSqr ≤ 16) of the incubator's centre.
        assertTrue(strayed.distanceToSqr(400.5, 64, 0.5) <= 16.0 && loaded.distanceToSqr(400.5, 64, 0.5) <= 16.0);
        // Still two: the loaded zombie counts towards the cap, so nothing new hatches.
        assertEquals(2, LEVEL.getEntitiesOfClass(Zombie.class, new AABB(pos).inflate(30)).size());
        // The shared spawn settings are put back for later tests.
        NewWindConfigCache.incubatorSpawnChance = 0.15f;
        NewWindConfigCache.incubatorSpawnInterval = 60;
        NewWindConfigCache.incubatorMobCap = 6;
        clear(pos);
    }

    @Test
    void aDormantIncubatorWakesIntoAnActiveOneOnARandomTick() {
        BlockPos pos = new BlockPos(600, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState());
        // A dormant incubator has random ticking turned on.
        assertTrue(LEVEL.getBlockState(pos).isRandomlyTicking());
        // One random tick is enough to wake it.
        LEVEL.getBlockState(pos).randomTick(LEVEL, pos, LEVEL.getRandom());
        assertTrue(LEVEL.getBlockEntity(pos) instanceof ActiveIncubatorBlockEntity);
        LEVEL.removeBlock(pos, false);
    }

    /** Whether a player breaking the block at pos (as the game reports it) earns the heart of the infection. */
    private static boolean heartEarnedByBreaking(BlockState state, BlockPos pos) {
        // A new player for each call, so an advancement earned in an earlier call cannot carry
        // over.
        ServerPlayer player = TestGame.joinPlayer();
        LEVEL.setBlockAndUpdate(pos, state);
        // Posts the same break event the game posts, and removes the block only if no handler
        // cancels it.
        if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(LEVEL, pos, state, player)).isCanceled()) LEVEL.removeBlock(pos, false);
        player.discard();
        // The advancement progress is read after the discard, since the player object stays
        // available.
        return player.getAdvancements().getOrStartProgress(TestGame.server().getAdvancements()
                .get(ResourceLocation.parse("newwind:story/heart_of_infection"))).isDone();
    }

    @Test
    void breakingAnActiveIncubatorEarnsTheHeartOfTheInfection() {
        // Only the active incubator earns the advancement; the dormant one does not.
        assertTrue(heartEarnedByBreaking(ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState(), new BlockPos(800, 64, 0)));
        assertFalse(heartEarnedByBreaking(ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState(), new BlockPos(802, 64, 0)));
    }
}
