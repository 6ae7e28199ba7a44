package dev.belteria.newwind.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved settlement alarm state. Alarmed bells are struck in waves of strikes at an interval, with a
 * second wave scheduled a fixed delay after the first. The alarmed bell positions are stored under
 * {@code Bells}.
 */
public final class SettlementAlarmData extends SavedData {

    private static final String NAME = "newwind_settlement_alarm";

    /**
     * -1 marks a field as unset; every clear path below writes -1 back.
     */
    private long firstRingDay = -1;
    private long secondWaveAt = -1;
    private int strikesRemaining = 0;
    private long nextStrikeAt = -1;
    private long alarmEndsAt = -1;
    private final Set<BlockPos> alarmedBells = new HashSet<>();

    public SettlementAlarmData() {}

    /**
     * One instance per level's data storage under NAME. It is built fresh on first use, otherwise
     * loaded from the saved tag.
     */
    public static SettlementAlarmData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SettlementAlarmData::new, SettlementAlarmData::load),
                NAME);
    }

    public static SettlementAlarmData load(CompoundTag tag, HolderLookup.Provider lookup) {
        SettlementAlarmData data = new SettlementAlarmData();
        data.firstRingDay = tag.getLong("FirstRingDay");
        data.secondWaveAt = tag.getLong("SecondWaveAt");
        data.strikesRemaining = tag.getInt("StrikesRemaining");
        data.nextStrikeAt = tag.getLong("NextStrikeAt");
        data.alarmEndsAt = tag.getLong("AlarmEndsAt");
        // Only long elements are read, so the cast below holds. An absent "Bells" key yields an
        // empty list and no bells.
        ListTag bells = tag.getList("Bells", Tag.TAG_LONG);
        // Positions are stored packed by asLong, and BlockPos.of unpacks them again.
        for (int i = 0; i < bells.size(); i++) data.alarmedBells.add(BlockPos.of(((LongTag) bells.get(i)).getAsLong()));
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        tag.putLong("FirstRingDay", firstRingDay);
        tag.putLong("SecondWaveAt", secondWaveAt);
        tag.putInt("StrikesRemaining", strikesRemaining);
        tag.putLong("NextStrikeAt", nextStrikeAt);
        tag.putLong("AlarmEndsAt", alarmEndsAt);
        ListTag bells = new ListTag();
        // HashSet order, so the saved list order can change between saves.
        for (BlockPos p : alarmedBells) bells.add(LongTag.valueOf(p.asLong()));
        tag.put("Bells", bells);
        return tag;
    }

    public long getFirstRingDay() { return firstRingDay; }
    public long getSecondWaveAt() { return secondWaveAt; }
    public long getNextStrikeAt() { return nextStrikeAt; }
    public long getAlarmEndsAt() { return alarmEndsAt; }
    /**
     * This is the backing set, not a copy. Changes made through it do not call setDirty.
     */
    public Set<BlockPos> getAlarmedBells() { return alarmedBells; }

    /**
     * Needs a positive end, so both -1 and 0 read as no alarm. The end tick itself is already
     * inactive.
     */
    public boolean isAlarmActive(long gameTime) {
        return alarmEndsAt > 0 && gameTime < alarmEndsAt;
    }

    public boolean isWaveActive() {
        return strikesRemaining > 0;
    }

    /** Begin a fresh alarm cycle: first wave starts now, second wave {@code secondDelay} ticks in. */
    public void startAlarm(long day, long currentTime, long nightEnd, Set<BlockPos> bells, int strikesPerWave, long secondDelay) {
        this.firstRingDay = day;
        this.alarmEndsAt = nightEnd;
        // Replaces the previous bell set rather than merging into it.
        this.alarmedBells.clear();
        this.alarmedBells.addAll(bells);
        // startWave sets nextStrikeAt to currentTime, so the first strike is due at once. For
        // example, at tick 1000 with secondDelay 600 the second wave is due at 1600.
        startWave(currentTime, strikesPerWave);
        this.secondWaveAt = currentTime + secondDelay;
        setDirty();
    }

    /** Start a (first or second) wave of strikes. */
    public void startWave(long currentTime, int strikes) {
        this.strikesRemaining = strikes;
        this.nextStrikeAt = currentTime;
        setDirty();
    }

    /** Record one strike as performed and schedule the next. */
    public void consumeStrike(long currentTime, long interval) {
        // Clamped at 0 so extra calls never drive the count negative, and isWaveActive stays
        // false.
        this.strikesRemaining = Math.max(0, this.strikesRemaining - 1);
        this.nextStrikeAt = currentTime + interval;
        setDirty();
    }

    /** Mark the second wave as started so it is no longer scheduled. */
    public void markSecondWaveStarted() {
        this.secondWaveAt = -1;
        setDirty();
    }

    /** Clear the stored first ring day. */
    public void resetFirstRingDay() {
        // Only marks dirty on an actual change, so repeated calls cause no extra saves.
        if (this.firstRingDay != -1) {
            this.firstRingDay = -1;
            setDirty();
        }
    }

    /**
     * Leaves firstRingDay as is; resetFirstRingDay clears that separately.
     */
    public void clearAlarm() {
        this.alarmEndsAt = -1;
        this.secondWaveAt = -1;
        this.strikesRemaining = 0;
        this.nextStrikeAt = -1;
        this.alarmedBells.clear();
        setDirty();
    }
}
