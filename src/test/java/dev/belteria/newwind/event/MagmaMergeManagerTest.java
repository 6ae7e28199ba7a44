/*
 * Runs magma cube behaviour through real ticks in the shared level. Fragments of a killed size-4
 * cube first fight, then regroup and merge back into one size-4 cube at split depth 0. A lost
 * fragment lowers the reborn cube's health in proportion. Fragments kept too far apart disband at
 * the depth limit. Cubes on heat sources regenerate, and a shrunk cube regrows to its recorded
 * size. `fragmentsOf` is the common setup: kill a parent, wait for the split, lay the fragments
 * out along x. Each test works in its own x band, and the `AfterEach` discards all magma cubes so
 * leftovers never join the next test's groups.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Magma cube fragments regroup, coalesce and are reborn; energised cubes regenerate. */
class MagmaMergeManagerTest {
    /**
     * A single level shared by every test here; the x bands (0, 200, 400, 600, 800) keep the tests
     * apart.
     */
    private static final ServerLevel LEVEL = TestGame.level();

    private static MagmaCube spawn(int size, int x) {
        MagmaCube cube = EntityType.MAGMA_CUBE.create(LEVEL);
        // The true flag resets health to the new size's maximum, so each cube starts at full
        // health.
        cube.setSize(size, true);
        // Centred on block x at height 64, on the z = 0 line the `near` box covers.
        cube.moveTo(x + 0.5, 64, 0.5);
        LEVEL.addFreshEntity(cube);
        return cube;
    }

    private static List<MagmaCube> near(int x) {
        // The box reaches 70 blocks east of x, so fragments spaced along x still count: at gap 20
        // the fourth fragment sits at x + 60, inside it.
        return LEVEL.getEntitiesOfClass(MagmaCube.class, new AABB(x - 10, 60, -8, x + 70, 70, 8));
    }

    /** Kills a size-4 cube and spreads its fragments {@code gap} blocks apart along x. */
    private static List<MagmaCube> fragmentsOf(int x, int gap) {
        // 100 generic damage kills the size-4 parent outright; 16 health, asserted later as the
        // reborn health, is its full amount.
        spawn(4, x).hurt(LEVEL.damageSources().generic(), 100);
        // A dying mob is removed after 20 ticks of death, and the split happens on removal, so 21
        // ticks makes sure the fragments exist.
        TestGame.tick(21);
        List<MagmaCube> fragments = near(x);
        // Fragment i goes to x + gap × i; with gap 4, fragment 1 lands at x + 4.5.
        for (int i = 0; i < fragments.size(); i++) fragments.get(i).moveTo(x + gap * i + 0.5, 64, 0.5);
        return fragments;
    }

    /**
     * Ticks one at a time, at most max times, stopping as soon as done holds; a false return means
     * max ticks passed without the condition.
     */
    private static boolean tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestGame.tick(1);
        return done.getAsBoolean();
    }

    @AfterEach
    void clear() {
        // The box spans every test band, x −100 to 2000, so no cube from one test can merge with
        // or be counted in another.
        LEVEL.getEntitiesOfClass(MagmaCube.class, new AABB(-100, 0, -100, 2000, 128, 100)).forEach(MagmaCube::discard);
    }

    @Test
    void fragmentsFightThenRegroupAndAreRebornAsTheParent() {
        List<MagmaCube> fragments = fragmentsOf(0, 4);
        // At least two fragments, so index 1 exists for the position check.
        assertTrue(fragments.size() >= 2);
        Vec3 spot = fragments.get(1).position();
        TestGame.tick(30);
        // Still fighting: nobody heads back yet.
        assertEquals(spot, fragments.get(1).position());
        // The gathering timeout (380 ticks) is far off: the regroup goal brings them together.
        assertTrue(tickUntil(() -> near(0).size() == 1 && near(0).get(0).getSize() == 4, 150));
        MagmaCube reborn = near(0).get(0);
        // 16 is the full health of a size-4 cube, so the merge restores the parent at full
        // strength.
        assertEquals(16F, reborn.getHealth());
        // Depth 0 marks the reborn cube as a fresh parent again, not a fragment.
        assertEquals(0, SlimeLikeBehavior.splitDepth(reborn));
    }

    @Test
    void aLostFragmentLowersTheRebornCubesHealth() {
        // Gap 1 places the fragments side by side, so only the loss of one keeps them from merging
        // early.
        List<MagmaCube> fragments = fragmentsOf(200, 1);
        // Discarding the first fragment leaves the group short of its full count.
        fragments.get(0).discard();
        // With a single survivor the group merges only at the timeout.
        assertTrue(tickUntil(() -> near(200).size() == 1 && near(200).get(0).getSize() == 4, 450));
        // Health scales 16 by survivors over the original count: 4 fragments with one lost gives
        // 16 × 3 / 4 = 12; with 2 fragments it gives 8.
        assertEquals(16F * (fragments.size() - 1) / fragments.size(), near(200).get(0).getHealth(), 1e-3F);
    }

    @Test
    void aStrayFragmentDisbandsTheGroupAndAMergingFragmentMaySplit() {
        // 20 blocks apart is too far to regroup, so within 100 ticks the group gives up.
        List<MagmaCube> fragments = fragmentsOf(400, 20);
        TestGame.tick(100);
        // The count is unchanged, so no fragment merged or vanished while disbanding.
        assertEquals(fragments.size(), near(400).size());
        // Disbanded fragments are retired to the depth limit.
        fragments.forEach(f -> assertEquals(2, SlimeLikeBehavior.splitDepth(f)));

        // A fragment from a new parent, still in a group that is merging.
        MagmaCube merging = fragmentsOf(600, 1).get(0);
        // Killing it mid-merge tests whether a merging fragment can still split.
        merging.hurt(LEVEL.damageSources().generic(), 100);
        TestGame.tick(21);
        // Size-1 cubes near x = 600 can only be the split of the killed size-2 fragment.
        List<MagmaCube> grandchildren = near(600).stream().filter(c -> c.getSize() == 1).toList();
        assertTrue(grandchildren.size() >= 2);
        // The grandchildren carry depth 2, the same limit given to disbanded fragments.
        grandchildren.forEach(c -> assertEquals(2, SlimeLikeBehavior.splitDepth(c)));
    }

    @Test
    void energisedCubesRegenerateAndAShrunkCubeRegrowsAnywhere() {
        // Index by index, the block at the cube's feet and the block below it: magma block under
        // air, lava, fire, plain air on stone, and plain air on stone for the shrunk cube.
        BlockState[] feet = {Blocks.AIR.defaultBlockState(), Blocks.LAVA.defaultBlockState(), Blocks.FIRE.defaultBlockState(),
            Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState()};
        BlockState[] below = {Blocks.MAGMA_BLOCK.defaultBlockState(), Blocks.STONE.defaultBlockState(), Blocks.STONE.defaultBlockState(),
            Blocks.STONE.defaultBlockState(), Blocks.STONE.defaultBlockState()};
        MagmaCube[] cubes = new MagmaCube[5];
        for (int i = 0; i < 5; i++) {
            // Cubes stand ten blocks apart from x = 800, the feet block at y 64 and the block
            // below at y 63.
            LEVEL.setBlockAndUpdate(new BlockPos(800 + 10 * i, 64, 0), feet[i]);
            LEVEL.setBlockAndUpdate(new BlockPos(800 + 10 * i, 63, 0), below[i]);
            cubes[i] = spawn(2, 800 + 10 * i);
        }
        MagmaCube shrunk = cubes[4];
        shrunk.setSize(1, true);
        // The size the shrunk cube is expected to grow back to.
        shrunk.setData(ModAttachments.SLIME_RESTORE_SIZE, 2);
        TestGame.tick(20);
        // After 20 settling ticks the first four drop to 1 health; the shrunk cube keeps its
        // health.
        for (int i = 0; i < 4; i++) cubes[i].setHealth(1);
        TestGame.tick(40);
        // Ten steps of 0.2 when energised; none on plain stone.
        for (int i = 0; i < 3; i++) assertEquals(3F, cubes[i].getHealth(), 1e-3F);
        // Plain stone gives no regeneration, so cube 3 stays at 1.
        assertEquals(1F, cubes[3].getHealth());
        // The shrunk cube regrows on plain stone, with no heat source, within 100 ticks.
        assertTrue(tickUntil(() -> shrunk.getSize() == 2, 100));
        TestGame.tick(100);
        // After 100 more ticks it is still size 2, so growth stops at the restore size.
        assertEquals(2, shrunk.getSize());
    }
}
