/*
 * Checks the infection plants and blocks by calling their randomTick, placement and entityInside
 * hooks directly on one shared test level. A static block puts a dormant incubator at (0, 40, 0),
 * and the tests rely on it for support within 64 blocks. Positions are chosen on purpose near that
 * incubator or far from it, at x 1000. Tests also keep to separate x ranges so their structures
 * don't touch.
 */
package dev.belteria.newwind.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.blockentity.InfectionBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.NewWindEntityTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The infection's plants and blocks as random ticks, players and passing mobs meet them. */
class InfectionPlantsTest {
    /**
     * The same level for every test, together with the static incubator placed below.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    static {
        // Incubator support for everything within 64 blocks of x 0.
        LEVEL.setBlockAndUpdate(new BlockPos(0, 40, 0), ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState());
    }

    /**
     * Shorthand read of the current state at a position.
     */
    private static BlockState at(BlockPos pos) {
        return LEVEL.getBlockState(pos);
    }

    /** Random-ticks the block at pos, as the game's random tick would, until {@code grown} stands at watched (at most 100 times). */
    private static void randomTickUntil(BlockPos pos, BlockPos watched, Block grown) {
        // The 100-tick cap stops a plant that never grows from looping forever. The state is
        // re-read each pass, because a tick can replace the block at pos.
        for (int i = 0; i < 100 && !at(watched).is(grown); i++) at(pos).randomTick(LEVEL, pos, LEVEL.getRandom());
    }

    /** Places block at pos as a player's click on it would. */
    private static BlockState placed(Block block, BlockPos pos) {
        // The hit is on the top face at pos, and no player is given. The state comes from
        // getStateForPlacement, so it carries whatever that method sets for a placed block, which
        // the decay test contrasts with defaultBlockState.
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(LEVEL, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
        LEVEL.setBlockAndUpdate(pos, state);
        return state;
    }

    @Test
    void aHangingVineGrowsDownIntoAirAndStillWaterPassingItsStateToItsStem() {
        // An infection block above gives the hanging vine something to hang from.
        LEVEL.setBlockAndUpdate(new BlockPos(0, 70, 0), ModBlocks.INFECTION_BLOCK.get().defaultBlockState());
        BlockPos head = new BlockPos(0, 69, 0);
        LEVEL.setBlockAndUpdate(head, ModBlocks.INFECTION_HANGING_VINE.get().defaultBlockState());
        // Water two below the head: the first growth goes into air at 68, the second into the
        // water at 67.
        LEVEL.setBlockAndUpdate(new BlockPos(0, 67, 0), Blocks.WATER.defaultBlockState());
        // After growing, the old head at 69 becomes the vine plant, and it carries NATURAL true
        // from the head.
        randomTickUntil(head, head.below(), ModBlocks.INFECTION_HANGING_VINE.get());
        assertTrue(at(head).is(ModBlocks.INFECTION_HANGING_VINE_PLANT.get()) && at(head).getValue(InfectionHangingVinePlantBlock.NATURAL));
        // The new head at 68 grows once more, into the water.
        randomTickUntil(head.below(), head.below(2), ModBlocks.INFECTION_HANGING_VINE.get());
        assertTrue(at(head.below(2)).getValue(InfectionHangingVineBlock.WATERLOGGED));
        // Only the part that grew into water is waterlogged; the stem at 68 is not.
        assertFalse(at(head.below()).getValue(InfectionHangingVinePlantBlock.WATERLOGGED));
    }

    @Test
    void aSproutGrowsAFlowerThatBranchesIntoBramblesNoFurtherThanDistanceSeven() {
        // Infection block under the sprout as the ground it needs.
        LEVEL.setBlockAndUpdate(new BlockPos(10, 63, 0), ModBlocks.INFECTION_BLOCK.get().defaultBlockState());
        BlockPos sprout = new BlockPos(10, 64, 0);
        LEVEL.setBlockAndUpdate(sprout, ModBlocks.INFECTION_BRAMBLE_SPROUT.get().defaultBlockState());
        randomTickUntil(sprout, sprout.above(), ModBlocks.INFECTION_BRAMBLE_FLOWER.get());
        // Growing the flower leaves the sprout at STAGE 1.
        assertEquals(1, at(sprout).getValue(InfectionBrambleSproutBlock.STAGE));
        // One tick of the flower turns it into a bramble at distance 1 and puts a new flower on
        // top.
        at(sprout.above()).randomTick(LEVEL, sprout.above(), LEVEL.getRandom());
        assertEquals(1, at(sprout.above()).getValue(InfectionBrambleBlock.DISTANCE));
        assertTrue(at(sprout.above(2)).is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get()));

        // Branches at x 60 and x 70: a flower on a distance-6 bramble still grows, while one on a
        // distance-7 bramble stays a flower.
        for (int distance = 6; distance <= 7; distance++) {
            BlockPos branch = new BlockPos(10 * distance, 65, 0);
            LEVEL.setBlockAndUpdate(branch, ModBlocks.INFECTION_BRAMBLE.get().defaultBlockState().setValue(InfectionBrambleBlock.DISTANCE, distance));
            LEVEL.setBlockAndUpdate(branch.above(), ModBlocks.INFECTION_BRAMBLE_FLOWER.get().defaultBlockState());
            at(branch.above()).randomTick(LEVEL, branch.above(), LEVEL.getRandom());
            assertEquals(distance == 6, at(branch.above()).is(ModBlocks.INFECTION_BRAMBLE.get()));
        }
        // The bramble that grew from distance 6 carries 6 + 1 = 7.
        assertEquals(7, at(new BlockPos(60, 66, 0)).getValue(InfectionBrambleBlock.DISTANCE));

        // With stone below each side and above, it has nowhere to stand and stays where it is.
        BlockPos walled = new BlockPos(20, 66, 0);
        // The bramble under the flower, stone around that bramble and stone above the flower leave
        // no spot to grow into.
        LEVEL.setBlockAndUpdate(walled.below(), ModBlocks.INFECTION_BRAMBLE.get().defaultBlockState());
        LEVEL.setBlockAndUpdate(walled, ModBlocks.INFECTION_BRAMBLE_FLOWER.get().defaultBlockState());
        LEVEL.setBlockAndUpdate(walled.above(), Blocks.STONE.defaultBlockState());
        for (Direction side : Direction.Plane.HORIZONTAL) LEVEL.setBlockAndUpdate(walled.below().relative(side), Blocks.STONE.defaultBlockState());
        // Twenty ticks, so that a random choice of direction cannot explain why nothing happened.
        for (int i = 0; i < 20; i++) at(walled).randomTick(LEVEL, walled, LEVEL.getRandom());
        assertTrue(at(walled).is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get()));
    }

    @Test
    void naturalInfectionDecaysWithoutAnIncubatorWithin64BlocksUnlessAPlayerPlacedIt() {
        // x 1000 is far outside 64 blocks of the incubator at (0, 40, 0).
        BlockPos ground = new BlockPos(1000, 63, 0);
        LEVEL.setBlockAndUpdate(ground, ModBlocks.INFECTION_BLOCK.get().defaultBlockState());
        ((InfectionBlockEntity) LEVEL.getBlockEntity(ground)).setOriginalState(Blocks.STONE.defaultBlockState());
        BlockPos vine = new BlockPos(1002, 64, 0);
        BlockPos sprout = new BlockPos(1004, 64, 0);
        LEVEL.setBlockAndUpdate(vine, ModBlocks.INFECTION_VINE.get().defaultBlockState());
        LEVEL.setBlockAndUpdate(sprout, ModBlocks.INFECTION_BRAMBLE_SPROUT.get().defaultBlockState());
        // A single random tick each is enough out here. The infection block turns back into the
        // stone recorded as its original state, and the vine and sprout disappear.
        for (BlockPos pos : new BlockPos[] {ground, vine, sprout}) at(pos).randomTick(LEVEL, pos, LEVEL.getRandom());
        assertTrue(at(ground).is(Blocks.STONE) && at(vine).isAir() && at(sprout).isAir());

        // Blocks placed as a player would have random ticking turned off, so they never decay.
        assertFalse(placed(ModBlocks.INFECTION_BLOCK.get(), new BlockPos(1006, 63, 0)).isRandomlyTicking());
        assertFalse(placed(ModBlocks.INFECTION_VINE.get(), new BlockPos(1008, 64, 0)).isRandomlyTicking());
        assertFalse(placed(ModBlocks.INFECTION_GRASS.get(), new BlockPos(1010, 64, 0)).isRandomlyTicking());
        BlockPos ownSprout = new BlockPos(1012, 64, 0);
        // A placed sprout does still tick, but it survives that tick even with no incubator
        // nearby.
        placed(ModBlocks.INFECTION_BRAMBLE_SPROUT.get(), ownSprout).randomTick(LEVEL, ownSprout, LEVEL.getRandom());
        assertTrue(at(ownSprout).is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get()));

        // It is sqrt(40² + 23² + 5²) = sqrt(2154), about 46.4 blocks from the incubator, so the
        // block is supported and survives.
        BlockPos supported = new BlockPos(40, 63, 5);
        LEVEL.setBlockAndUpdate(supported, ModBlocks.INFECTION_BLOCK.get().defaultBlockState());
        at(supported).randomTick(LEVEL, supported, LEVEL.getRandom());
        assertTrue(at(supported).is(ModBlocks.INFECTION_BLOCK.get()));
    }

    /** Whether a mob in the grass at pos, having just moved by dx, gets pricked; it is slowed either way. */
    private static boolean pricked(EntityType<? extends LivingEntity> type, BlockPos pos, double dx, boolean crouching, boolean incubatorSpawn) {
        // The mob is created but never added to the level; only the grass hook acts on it.
        LivingEntity mob = type.create(LEVEL);
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        // The second move shifts the current x by dx away from where moveTo put it, so with dx 0
        // the mob reads as standing still.
        mob.setPos(mob.getX() + dx, mob.getY(), mob.getZ());
        mob.setShiftKeyDown(crouching);
        if (incubatorSpawn) mob.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
        float health = mob.getHealth();
        // The grass's entity hook is called directly, as the game would call it for a mob in the
        // block.
        ModBlocks.INFECTION_GRASS.get().entityInside(at(pos), LEVEL, pos, mob);
        // Every call slows the mob to 0.85, 0.8, 0.85, whether or not it is pricked.
        assertEquals(new Vec3(0.85, 0.8, 0.85), mob.getStuckSpeedMultiplier());
        // Being pricked is defined as losing exactly 1 health.
        return mob.getHealth() == health - 1.0F;
    }

    @Test
    void theGrassSlowsWhatPassesAndPricksWhatMovesUnlessItCrouchesOrCameFromAnIncubator() {
        BlockPos pos = new BlockPos(30, 64, 0);
        LEVEL.setBlockAndUpdate(pos, ModBlocks.INFECTION_GRASS.get().defaultBlockState());
        // Moving by 0.1, standing upright, untagged: the only pricked case.
        assertTrue(pricked(EntityType.PIG, pos, 0.1, false, false));
        assertFalse(pricked(EntityType.PIG, pos, 0.0, false, false));
        assertFalse(pricked(EntityType.PIG, pos, 0.1, true, false));
        // A zombie tagged as an incubator spawn is spared even while moving.
        assertFalse(pricked(EntityType.ZOMBIE, pos, 0.1, false, true));
    }
}
