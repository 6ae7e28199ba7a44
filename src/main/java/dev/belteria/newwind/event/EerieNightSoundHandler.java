package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * The night audio warning. On a night that SpawnFilters.isDangerousMoonNight
 * reports as dangerous, each player hears an eerie cave sound once. The day index
 * of the last night heard is stored in a player attachment.
 */
public final class EerieNightSoundHandler {

    /**
     * The night window covers ticks 13000 up to, but not including, 23000 of the 24000-tick day.
     */
    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END   = 23000L;

    private EerieNightSoundHandler() {}

    /**
     * Plays the eerie-night sound to the player during a dangerous-moon night;
     * at most once per night via the LAST_EERIE_NIGHT_DAY attachment.
     */
    public static void tick(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        if (!level.dimensionType().hasSkyLight()) return;   // dimensions without skylight have no night

        long time = level.getDayTime() % 24000L;
        if (time < NIGHT_START || time >= NIGHT_END) return;

        if (!SpawnFilters.isDangerousMoonNight(level)) return;

        // Example: day time 37500 gives time of day 13500 and day index 1. The window never
        // crosses a day boundary, so a whole night keeps one index.
        int dayIndex = (int)(level.getDayTime() / 24000L);
        if (player.getData(ModAttachments.LAST_EERIE_NIGHT_DAY) == dayIndex) return;
        player.setData(ModAttachments.LAST_EERIE_NIGHT_DAY, dayIndex);

        player.playNotifySound(
                SoundEvents.AMBIENT_CAVE.value(),
                SoundSource.AMBIENT,
                1.0f, 1.0f);
    }
}
