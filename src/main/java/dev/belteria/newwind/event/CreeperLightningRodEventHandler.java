package dev.belteria.newwind.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Lightning rod for creepers: a lightning bolt that joins the level under open sky
 * is steered to the nearest uncharged creeper on the surface within ATTRACT_RADIUS
 * horizontally and VERTICAL_RADIUS vertically. The bolt itself is left intact and
 * only moved, so its normal effects apply where it lands. Server-side only.
 */
@EventBusSubscriber(modid = "newwind")
public final class CreeperLightningRodEventHandler {

    private static final double ATTRACT_RADIUS = 128.0;
    /**
     * Squared so it can be compared with distanceToSqr without taking a square root per creeper.
     */
    private static final double ATTRACT_RADIUS_SQR = ATTRACT_RADIUS * ATTRACT_RADIUS;
    private static final double VERTICAL_RADIUS = 32.0;

    private CreeperLightningRodEventHandler() {}

    @SubscribeEvent
    public static void onLightningJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LightningBolt bolt)) return;
        Level level = event.getLevel();
        if (!(level instanceof ServerLevel sl)) return;   // server-side only

        Vec3 origin = bolt.position();
        if (!sl.canSeeSky(BlockPos.containing(origin))) return;   // only bolts under open sky

        // The box is 256 blocks wide and 64 tall. The squared-radius start below still rejects
        // creepers beyond 128 blocks in a straight line, such as those in the box corners.
        AABB search = new AABB(
                origin.x - ATTRACT_RADIUS, origin.y - VERTICAL_RADIUS, origin.z - ATTRACT_RADIUS,
                origin.x + ATTRACT_RADIUS, origin.y + VERTICAL_RADIUS, origin.z + ATTRACT_RADIUS);

        Creeper target = null;
        double bestDistSqr = ATTRACT_RADIUS_SQR;
        for (Creeper creeper : sl.getEntitiesOfClass(
                Creeper.class, search, c -> !c.isPowered())) {
            double d = creeper.distanceToSqr(origin);
            if (d >= bestDistSqr) continue;   // only strictly closer creepers
            // Skip creepers under cover: the surface is more than one block above them.
            int surfaceY = sl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    creeper.getBlockX(), creeper.getBlockZ());
            // The heightmap gives the Y just above the topmost motion-blocking block, ignoring
            // leaves. Example: a creeper at Y 64 passes with surface 64 or 65 and is skipped at
            // 66. A creeper under tree leaves still counts as exposed.
            if (creeper.getBlockY() + 1 < surfaceY) continue;
            bestDistSqr = d;
            target = creeper;
        }

        // With no match, the bolt stays where it spawned.
        if (target != null) {
            // Steer the landing spot to the creeper's exact position.
            bolt.moveTo(target.getX(), target.getY(), target.getZ());
        }
    }
}
