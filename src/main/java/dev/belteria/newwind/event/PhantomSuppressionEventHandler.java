/*
 * Cancels a phantom spawn of type NATURAL or EVENT on a server level when the nearest player
 * within 64 blocks passes CandleProtectionUtil.isPlayerProtectedByCandle. Every other spawn type,
 * and any spawn with no player in range, goes ahead unchanged.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.util.CandleProtectionUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "newwind")
public final class PhantomSuppressionEventHandler {
    private static final double NEAREST_PLAYER_RADIUS = 64.0D;

    private PhantomSuppressionEventHandler() {
    }

    @SubscribeEvent
    public static void onPhantomSpawn(FinalizeSpawnEvent event) {
        if (event.getEntity().getType() != EntityType.PHANTOM) {
            return;
        }

        MobSpawnType type = event.getSpawnType();
        // Spawn eggs, commands, spawners and other spawn types skip the candle check.
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.EVENT) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only the single closest player counts. A protected player standing farther away than an
        // unprotected one does not stop the spawn.
        Player nearest = level.getNearestPlayer(event.getX(), event.getY(), event.getZ(), NEAREST_PLAYER_RADIUS, false);
        if (nearest == null) {
            return;
        }

        // The spawn is cancelled before the phantom is added to the world.
        if (CandleProtectionUtil.isPlayerProtectedByCandle(nearest)) {
            event.setSpawnCancelled(true);
        }
    }
}
