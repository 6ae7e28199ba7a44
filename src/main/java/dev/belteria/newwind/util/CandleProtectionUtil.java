package dev.belteria.newwind.util;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModPois;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Checks whether an entity is currently standing in the radius of a lit Aromatic Candle,
 * using the vanilla POI query ({@link PoiManager#getInRange}) rather than scanning blocks.
 */
public final class CandleProtectionUtil {
    private CandleProtectionUtil() {}

    /** POI search radius; the widest lit candle radius (four candles) is 10 blocks. */
    private static final int MAX_CANDLE_RADIUS = 10;

    public static boolean isPlayerProtectedByCandle(Player player) {
        return findRepellingCandle(player) != null;
    }

    /**
     * The first lit Aromatic Candle POI whose radius currently reaches {@code entity},
     * or null if none does. Always null on the client.
     */
    public static BlockPos findRepellingCandle(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return null;
        }
        // The POI query only reaches MAX_CANDLE_RADIUS, so a candle whose lit radius could exceed
        // that is never found. A larger radius formula needs this constant raised too.
        return level.getPoiManager()
                .getInRange(
                        holder -> holder.is(ModPois.AROMATIC_CANDLE_POI.getKey()),
                        entity.blockPosition(),
                        MAX_CANDLE_RADIUS, PoiManager.Occupancy.ANY)
                .map(PoiRecord::getPos)
                .filter(pos -> isInLitRadius(level, pos, entity))
                .findFirst()
                .orElse(null);
    }

    /**
     * Confirms a POI record really is a lit Aromatic Candle and that {@code entity}
     * falls within that candle's current radius (2 blocks plus 2 per candle).
     */
    private static boolean isInLitRadius(ServerLevel level, BlockPos candlePos, LivingEntity entity) {
        BlockState state = level.getBlockState(candlePos);
        // A POI record can outlive its block, so the block at the position is checked again before
        // it is trusted.
        if (!state.is(ModBlocks.AROMATIC_CANDLE.get())) {
            return false;
        }
        if (!state.hasProperty(CandleBlock.LIT) || !state.getValue(CandleBlock.LIT)) {
            return false;
        }
        // One candle gives 4 and four candles give 10, which matches MAX_CANDLE_RADIUS.
        int radius = 2 + 2 * state.getValue(CandleBlock.CANDLES);
        // Distance is measured from the block centre and compared squared. The check is strict, so
        // an entity exactly at the radius is not protected.
        return entity.distanceToSqr(Vec3.atCenterOf(candlePos)) < radius * radius;
    }
}
