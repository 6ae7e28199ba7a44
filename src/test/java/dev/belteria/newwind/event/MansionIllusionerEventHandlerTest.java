/*
 * Checks that fresh vindicators inside a woodland mansion bring exactly one illusioner. The
 * mansion's structure start is written straight into the level's structure manager. Each helper
 * call adds a vindicator and ticks twice, so the handlers have run before the next count. The test
 * first tries the cases that must not spawn one: outside the mansion box, loaded from disk, and
 * part of a raid. It then adds two fresh vindicators inside and expects a single illusioner right
 * beside the first.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** A woodland mansion's vindicators bring one illusioner to it. */
class MansionIllusionerEventHandlerTest {

    /**
     * `loaded` tells `addEntity` the vindicator comes from disk rather than being fresh; `raid`
     * may be null for no raid.
     */
    private static Vindicator vindicator(ServerLevel level, double x, double z, Raid raid, boolean loaded) {
        Vindicator vindicator = EntityType.VINDICATOR.create(level);
        vindicator.setCurrentRaid(raid);
        vindicator.moveTo(x, 64, z);
        level.addEntity(vindicator, loaded);
        // Two ticks let whatever the join sets off finish before the caller counts illusioners.
        TestGame.tick(2);
        return vindicator;
    }

    @Test
    void theFirstFreshVindicatorOfAMansionBringsOneIllusionerBesideIt() {
        ServerLevel level = TestGame.level();
        // A woodland mansion start whose bounding box spans x and z 90–130 and y 60–90, recorded
        // for the chunk holding (100, 64, 100).
        level.structureManager().starts.put(level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.WOODLAND_MANSION),
                List.of(new StructureStart(new ChunkPos(new BlockPos(100, 64, 100)), new BoundingBox(90, 60, 90, 130, 90, 130))));
        // Wide enough to count any illusioner from every vindicator placed here.
        AABB area = new AABB(0, 0, 0, 300, 128, 300);
        // Fresh, but at (200, 200), outside the mansion box.
        vindicator(level, 200, 200, null, false);
        // Inside, but added as loaded from disk.
        vindicator(level, 100, 100, null, true);
        // Fresh and inside, but belonging to a raid.
        vindicator(level, 100, 100, new Raid(9, level, new BlockPos(100, 64, 100)), false);
        assertEquals(0, level.getEntitiesOfClass(Illusioner.class, area).size());

        // The first vindicator that is fresh, raid-free and inside the box.
        Vindicator first = vindicator(level, 100, 100, null, false);
        // A second qualifying vindicator must not bring another illusioner: one per mansion.
        vindicator(level, 120, 120, null, false);
        List<Illusioner> illusioners = level.getEntitiesOfClass(Illusioner.class, area);
        assertEquals(1, illusioners.size());
        // Placed next to the first vindicator, within 0.41 blocks of it.
        assertTrue(illusioners.get(0).distanceTo(first) <= 0.41F);
        // Marked persistent, so it is not despawned like an ordinary hostile mob.
        assertTrue(illusioners.get(0).isPersistenceRequired());
        assertTrue(illusioners.get(0).getMainHandItem().is(Items.BOW));
    }
}
