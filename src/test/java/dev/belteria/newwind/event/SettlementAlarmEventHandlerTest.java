/*
 * Checks that a dangerous moon night starts the settlement alarm, that the bell near a player
 * rings in two waves, and that only suitable villagers near it hear it. The test spawns villagers
 * at set distances, moves the day clock from a full-moon night to a new-moon night, and counts
 * this bell's sounds. It then saves and reloads the alarm data to check that it persists.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.data.SettlementAlarmData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** On a dangerous moon night the bells near players ring in two waves and villagers near them react. */
class SettlementAlarmEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();
    private static final BlockPos BELL = new BlockPos(1010, 64, 1000);

    /**
     * Adds a villager at the centre of column x on the bell's row, z 1000, so its distance from
     * the bell at x 1010 depends only on x.
     */
    private static Villager villager(int x) {
        Villager v = EntityType.VILLAGER.create(LEVEL);
        v.moveTo(x + 0.5, 64, 1000.5);
        LEVEL.addFreshEntity(v);
        return v;
    }

    /**
     * Counts recorded entries whose first element is the bell sound and whose second, the x, is
     * 1010.5, the bell block's centre.
     */
    private static long bellStrikes() {
        return LEVEL.sounds.stream().filter(s -> s[0] == SoundEvents.BELL_BLOCK && (double) s[1] == BELL.getX() + 0.5).count();
    }

    @Test
    void bellsRingInTwoWavesOnANewMoonNightAndNearbyVillagersHearThem() {
        ServerPlayer player = TestGame.joinPlayer();
        player.moveTo(1000.5, 64, 1000.5);
        LEVEL.setBlockAndUpdate(BELL, Blocks.BELL.defaultBlockState());
        // Beyond the bell's own 48 blocks, within the alarm's 96.
        Villager near = villager(1070);
        Villager housed = villager(1070);
        housed.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(LEVEL.dimension(), new BlockPos(1070, 64, 1000)));
        Villager far = villager(1110);
        SettlementAlarmData data = SettlementAlarmData.get(LEVEL);

        // A full moon night is not dangerous.
        LEVEL.setDayTime(13000);
        // 13000 is night on day 0, a full moon in vanilla's eight-day cycle.
        TestGame.tick(20);
        assertFalse(data.isAlarmActive(LEVEL.getGameTime()));

        LEVEL.sounds.clear();
        // 4 × 24000 + 13000 = 109000 is night on day 4, the new moon.
        LEVEL.setDayTime(4 * 24000 + 13000);
        TestGame.tick(2);
        assertTrue(data.isAlarmActive(LEVEL.getGameTime()));
        assertEquals(java.util.Set.of(BELL), data.getAlarmedBells());
        assertTrue(near.getBrain().hasMemoryValue(MemoryModuleType.HEARD_BELL_TIME));
        // The housed villager stands at the same spot as the one that heard the bell but is
        // skipped; the far one is 100 blocks away, past 96.
        assertFalse(housed.getBrain().hasMemoryValue(MemoryModuleType.HEARD_BELL_TIME));
        assertFalse(far.getBrain().hasMemoryValue(MemoryModuleType.HEARD_BELL_TIME));
        TestGame.tick(100);
        // By tick 102 the first wave has struck five times, and by tick 702 a second wave brings
        // the count to ten.
        assertEquals(5, bellStrikes());
        TestGame.tick(600);
        assertEquals(10, bellStrikes());

        // The state is saved with the level and read back.
        long end = data.getAlarmEndsAt();
        // The data is saved and unloaded so that the next get has to read back the saved values.
        LEVEL.getDataStorage().save();
        LEVEL.getDataStorage().unload();
        SettlementAlarmData loaded = SettlementAlarmData.get(LEVEL);
        assertEquals(end, loaded.getAlarmEndsAt());
        assertEquals(java.util.Set.of(BELL), loaded.getAlarmedBells());
        assertEquals(4, loaded.getFirstRingDay());
        // The level is a static shared one, so the villagers are removed at the end.
        near.discard();
        housed.discard();
        far.discard();
    }
}
