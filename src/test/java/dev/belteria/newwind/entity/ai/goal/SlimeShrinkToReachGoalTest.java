package dev.belteria.newwind.entity.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.attachment.ModAttachments;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** A slime facing a wall with a one-block hole shrinks to slip through, and grows back. */
class SlimeShrinkToReachGoalTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /** A slime of {@code size} at (x, 64, 0.5) chasing a target at height 64 + dy beyond a wall at z = wallZ. */
    private static Slime blockedSlime(int x, int size, int wallZ, int wallHeight, double dy) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int h = 0; h < wallHeight; h++) {
                if (dx != 0 || h != 0) LEVEL.setBlockAndUpdate(new BlockPos(x + dx, 64 + h, wallZ), Blocks.STONE.defaultBlockState());
            }
        }
        Slime slime = EntityType.SLIME.create(LEVEL);
        slime.setSize(size, true);
        slime.moveTo(x + 0.5, 64, 0.5);
        slime.setOnGround(true);
        LEVEL.addFreshEntity(slime);
        Player target = TestGame.joinPlayer();
        target.moveTo(x + 0.5, 64 + dy, 8.5);
        slime.setTarget(target);
        return slime;
    }

    private static boolean tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) TestGame.tick(1);
        return done.getAsBoolean();
    }

    @Test
    void aBlockedSlimeShrinksToFitAndGrowsBack() {
        Slime slime = blockedSlime(0, 2, 2, 2, 0);
        assertTrue(tickUntil(() -> slime.getSize() == 1, 100));
        assertEquals(1, slime.getData(ModAttachments.SLIME_SIZE_CAP));
        assertEquals(2, slime.getData(ModAttachments.SLIME_RESTORE_SIZE));
        // The shrunk slime keeps its size-2 max health.
        assertEquals(4.0F, slime.getMaxHealth());
        // Small again, its probe no longer reaches the wall, so the cap is raised and it regrows.
        assertTrue(tickUntil(() -> slime.getSize() == 2, 400));
        slime.discard();
    }

    @Test
    void shrinksOnlyOneSizeAndOnlyForLevelTargets() {
        // Only size 2 would fit past this wall, two steps below size 4: the reading is ignored.
        Slime big = blockedSlime(20, 4, 3, 3, 0);
        // The target stands more than two blocks higher: the goal stays off.
        Slime low = blockedSlime(40, 2, 2, 2, 3);
        TestGame.tick(70);
        assertEquals(4, big.getSize());
        assertEquals(0, big.getData(ModAttachments.SLIME_SIZE_CAP));
        assertEquals(0, low.getData(ModAttachments.SLIME_SIZE_CAP));
        big.discard();
        low.discard();
    }
}
