/*
 * Runs a persistent per-level alarm: each server tick with players present, the level tick checks
 * the night window and alarm condition, gathers bells around players and hands them to
 * SettlementAlarmData, which holds the day of the first ring, the strike schedule, the second wave
 * and the end time. Later ticks read that data to ring one strike at a time, start the second wave
 * and clear the alarm. triggerAlarm starts the same alarm directly, and tickVillager reads the
 * active alarm and its bell set to drive villager reactions.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.data.SettlementAlarmData;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Settlement alarm: on dangerous moon nights, village bells near players ring in waves and
 * nearby villagers react as if they heard the bell.
 **/

@EventBusSubscriber(modid = "newwind")
public final class SettlementAlarmEventHandler {

    public static final int ALARM_RADIUS = 96;
    public static final int STRIKES_PER_WAVE = 5;
    public static final long STRIKE_INTERVAL_TICKS = 12L;
    public static final long SECOND_WAVE_DELAY_TICKS = 600L;

    /**
     * The trigger window is 13000 up to but not including 22000 in day time, taken modulo
     * DAY_LENGTH.
     */
    private static final long NIGHT_TRIGGER_START = 13_000L;
    private static final long NIGHT_TRIGGER_END = 22_000L;
    private static final long DAY_LENGTH = 24_000L;
    private static final long ALARM_END_OFFSET_INTO_DAY = 1000L;

    private SettlementAlarmEventHandler() {}

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.players().isEmpty()) return;

        SettlementAlarmData data = SettlementAlarmData.get(level);
        long gameTime = level.getGameTime();
        long dayTime = level.getDayTime();
        // floorDiv and floorMod keep the day and time of day right for negative day time; for
        // example 134000 gives day 5 at time 14000.
        long currentDay = Math.floorDiv(dayTime, DAY_LENGTH);
        long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);

        boolean inWindow = timeOfDay >= NIGHT_TRIGGER_START && timeOfDay < NIGHT_TRIGGER_END;
        // Outside the window this still runs while a ring day is recorded, so the record is
        // dropped once the condition ends and a later dangerous night can ring again.
        if (inWindow || data.getFirstRingDay() != -1L) {
            if (!alarmConditionActive(level)) {
                data.resetFirstRingDay();
            } else if (inWindow && currentDay != data.getFirstRingDay()) {
                Set<BlockPos> bells = collectVillageBells(level);
                if (!bells.isEmpty()) {
                    // Ends 1000 ticks into the next day: at time of day 14000 this is gameTime +
                    // 10000 + 1000.
                    long alarmEndsAt = gameTime + (DAY_LENGTH - timeOfDay) + ALARM_END_OFFSET_INTO_DAY;
                    data.startAlarm(currentDay, gameTime, alarmEndsAt, bells,
                            STRIKES_PER_WAVE, SECOND_WAVE_DELAY_TICKS);
                }
            }
        }

        // At most one strike per tick; consumeStrike is passed STRIKE_INTERVAL_TICKS to schedule
        // the next one.
        if (data.isWaveActive() && gameTime >= data.getNextStrikeAt()) {
            ringBells(level, data.getAlarmedBells());
            data.consumeStrike(gameTime, STRIKE_INTERVAL_TICKS);
        }

        // A value of zero or below means no second wave is pending; the new wave uses the same
        // strike count.
        if (data.getSecondWaveAt() > 0L && gameTime >= data.getSecondWaveAt()) {
            data.startWave(gameTime, STRIKES_PER_WAVE);
            data.markSecondWaveStarted();
        }

        // Zero or below means no alarm end is set.
        if (data.getAlarmEndsAt() > 0L && gameTime >= data.getAlarmEndsAt()) {
            data.clearAlarm();
        }
    }

    /**
     * Starts an alarm right away, unless one already rang today or there are no bells near players.
     * The alarm lasts until shortly after the next sunrise.
     */
    public static void triggerAlarm(ServerLevel level) {
        // Unlike the level tick, this skips the night window and dangerous moon checks.
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) return;
        if (!SpawnFilters.isAllowedDimension(level)) return;
        if (level.players().isEmpty()) return;

        SettlementAlarmData data = SettlementAlarmData.get(level);
        long gameTime = level.getGameTime();
        long dayTime = level.getDayTime();
        long currentDay = Math.floorDiv(dayTime, DAY_LENGTH);

        // Already rang today
        if (currentDay == data.getFirstRingDay()) return;

        Set<BlockPos> bells = collectVillageBells(level);
        if (bells.isEmpty()) return;

        long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);
        long alarmEndsAt = gameTime + (DAY_LENGTH - timeOfDay) + ALARM_END_OFFSET_INTO_DAY;

        data.startAlarm(currentDay, gameTime, alarmEndsAt, bells,
                STRIKES_PER_WAVE, SECOND_WAVE_DELAY_TICKS);
    }

    private static boolean alarmConditionActive(ServerLevel level) {
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) return false;
        if (!SpawnFilters.isAllowedDimension(level)) return false;
        return SpawnFilters.isDangerousMoonNight(level);
    }

    private static Set<BlockPos> collectVillageBells(ServerLevel level) {
        Set<BlockPos> bells = new HashSet<>();
        PoiManager poi = level.getPoiManager();
        for (ServerPlayer player : level.players()) {
            // The search is a square of ALARM_RADIUS around each player, so corners reach further
            // than the radius; the set merges bells found near several players.
            poi.getInSquare(holder -> holder.is(PoiTypes.MEETING), player.blockPosition(),
                            ALARM_RADIUS, PoiManager.Occupancy.ANY)
                    .forEach(record -> {
                        BlockPos pos = record.getPos();
                        BlockState state = level.getBlockState(pos);
                        // Only meeting points that are still bell blocks count, so other meeting
                        // point blocks are skipped.
                        if (state.getBlock() instanceof BellBlock) {
                            bells.add(pos.immutable());
                        }
                    });
        }
        return bells;
    }

    private static void ringBells(ServerLevel level, Set<BlockPos> bells) {
        for (BlockPos pos : bells) {
            // For an unloaded position only the sound plays, and its block is not read.
            if (!level.isLoaded(pos)) {
                level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof BellBlock bell) {
                bell.attemptToRing(level, pos, null);
                continue;
            }
            // The block at a stored position is no longer a bell, yet the alarm sound still plays
            // there.
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
        }
    }

    /**
     * Makes adult villagers within alarm range of an alarmed bell behave as if they'd heard the
     * bell ring themselves.
     */
    public static void tickVillager(Villager villager) {
        if (villager.isBaby()) return;
        if (!(villager.level() instanceof ServerLevel level)) return;
        SettlementAlarmData data = SettlementAlarmData.get(level);
        // isAlarmActive is given the current game time.
        if (!data.isAlarmActive(level.getGameTime())) return;
        if (!isNearAlarmedBell(villager, data)) return;

        Brain<?> brain = villager.getBrain();
        // Villagers with a home memory are left out of the bell reaction.
        if (brain.getMemory(MemoryModuleType.HOME).isPresent()) {
            brain.eraseMemory(MemoryModuleType.HEARD_BELL_TIME);
            return;
        }

        brain.setMemory(MemoryModuleType.HEARD_BELL_TIME, level.getGameTime());
        level.broadcastEntityEvent(villager, (byte) 42);

        // About one call in four shows a single angry particle above the head.
        if (villager.getRandom().nextFloat() < 0.25F) {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                    villager.getX(), villager.getEyeY() + 0.6D, villager.getZ(),
                    1, 0.1D, 0.05D, 0.1D, 0.0D);
        }
    }

    /** True if the villager is within ALARM_RADIUS of any alarmed bell. */
    private static boolean isNearAlarmedBell(Villager villager, SettlementAlarmData data) {
        // The range is a sphere around the bell's center, 96 squared is 9216, unlike the square
        // used to find bells.
        double r2 = (double) ALARM_RADIUS * ALARM_RADIUS;
        for (BlockPos bell : data.getAlarmedBells()) {
            if (bell.distToCenterSqr(villager.position()) <= r2) return true;
        }
        return false;
    }
}
