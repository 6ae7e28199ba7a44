/*
 * When a vindicator newly joins a server level outside a raid, a check is queued for the next
 * server tick using the vindicator's position and facing. If that spot lies inside a valid
 * woodland mansion start whose chunk key is new to MANSION_KEYS, an illusioner is created beside
 * the vindicator and added to the level. The key set is static and is shared by all calls. While a
 * mansion's key is held, later vindicators there add no further illusioners.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.util.BoundedKeySet;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "newwind")
public final class MansionIllusionerEventHandler {

    /**
     * Chunk positions of mansion structure starts, packed as longs and created with a bound of
     * 256. When add returns false, that mansion has already been served.
     */
    private static final Set<Long> MANSION_KEYS = BoundedKeySet.of(256);

    private MansionIllusionerEventHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Entities loaded from saved chunks are skipped, so only freshly spawned vindicators
        // count.
        if (event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof Vindicator vindicator)) return;
        // Raid vindicators are skipped.
        if (vindicator.getCurrentRaid() != null) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Position and rotation are copied now because the queued task runs later and doesn't read
        // the vindicator again.
        Vec3 spot = vindicator.position();
        float yRot = vindicator.getYRot();
        // Check for the mansion on the next server tick.
        MinecraftServer server = level.getServer();
        server.tell(new TickTask(server.getTickCount() + 1,
                () -> spawnIllusioner(level, spot, yRot)));
    }

    private static void spawnIllusioner(ServerLevel level, Vec3 spot, float yRot) {
        BlockPos pos = BlockPos.containing(spot);
        // The task gives up if the chunk is no longer loaded when it runs.
        if (!level.isLoaded(pos)) return;

        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Structure mansion = registry.get(BuiltinStructures.WOODLAND_MANSION);
        if (mansion == null) return;

        // A missing mansion registry entry or an invalid start ends the attempt before
        // MANSION_KEYS is touched, so the key stays free for a later vindicator.
        StructureStart start = level.structureManager().getStructureAt(pos, mansion);
        if (!start.isValid()) return;

        // One illusioner per mansion.
        if (!MANSION_KEYS.add(start.getChunkPos().toLong())) return;

        Illusioner illusioner = EntityType.ILLUSIONER.create(level);
        if (illusioner == null) return;

        // Tries a random point 0.4 blocks from the vindicator. If the illusioner would collide
        // there, it falls back to the vindicator's exact spot.
        float angle = level.random.nextFloat() * Mth.TWO_PI;
        illusioner.moveTo(spot.x + Mth.cos(angle) * 0.4D, spot.y, spot.z + Mth.sin(angle) * 0.4D, yRot, 0.0F);
        if (!level.noCollision(illusioner)) {
            illusioner.moveTo(spot.x, spot.y, spot.z, yRot, 0.0F);
        }

        // Finalized as a structure spawn and marked persistent so the illusioner isn't removed by
        // normal despawning.
        illusioner.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
        illusioner.setPersistenceRequired();
        level.addFreshEntityWithPassengers(illusioner);
    }
}
