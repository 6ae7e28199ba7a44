/*
 * Checks the handler that turns cauldrons in swamp huts into potion cauldrons when a chunk load is
 * posted. The hut helper places a cauldron and builds a chunk that carries a swamp hut structure
 * start. Two flags set whether the chunk counts as newly generated and whether the structure start
 * lies in that chunk. The helper posts the load event and ticks so the handler can do its work.
 * The tests then check whether the cauldron block was replaced.
 */
package dev.belteria.newwind.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.belteria.newwind.TestGame;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.Test;

/** A swamp hut generated with cauldrons, as the chunk load of its start chunk reports it. */
class WitchHutCauldronEventHandlerTest {
    private static final ServerLevel LEVEL = TestGame.level();

    /** Generates a hut at x with a cauldron inside and posts the chunk load; returns the cauldron. */
    private static BlockPos hut(int x, boolean newChunk, boolean startHere) {
        // The cauldron sits at x+2, which is inside the bounding box from x to x+6. The callers' x
        // values are 32 apart (1600, 1632 and 1664), so each cauldron lands in its own chunk: 100,
        // 102 and 104.
        BlockPos cauldron = new BlockPos(x + 2, 65, 2);
        LEVEL.setBlockAndUpdate(cauldron, Blocks.CAULDRON.defaultBlockState());
        Structure swampHut = LEVEL.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.SWAMP_HUT);
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(cauldron));
        // When startHere is false, the start is put 16 blocks east, in the next chunk, so this
        // chunk only holds a piece of a hut whose start is elsewhere.
        chunk.setStartForStructure(swampHut, new StructureStart(new ChunkPos(startHere ? cauldron : cauldron.offset(16, 0, 0)),
                new BoundingBox(x, 64, 0, x + 6, 70, 8)));
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, LEVEL, newChunk));
        // The two ticks give any work the handler scheduled from the event a chance to run before
        // the test reads the block.
        TestGame.tick(2);
        return cauldron;
    }

    @Test
    void hutCauldronsBecomeRandomPotionCauldrons() {
        BlockPos pos = hut(1600, true, true);
        assertTrue(LEVEL.getBlockState(pos).is(ModBlocks.POTION_CAULDRON.get()));
        PotionCauldronBlockEntity potion = (PotionCauldronBlockEntity) LEVEL.getBlockEntity(pos);
        assertTrue(potion.getContents().potion().isPresent());
        // The filled potion is neither water nor awkward.
        assertFalse(potion.getContents().is(Potions.WATER) || potion.getContents().is(Potions.AWKWARD));
    }

    @Test
    void onlyTheHutsOwnNewlyGeneratedStartChunkFills() {
        // The first case is an old chunk that holds the start. The second is a new chunk whose
        // start is elsewhere. Both leave the plain cauldron unchanged.
        assertTrue(LEVEL.getBlockState(hut(1632, false, true)).is(Blocks.CAULDRON));
        assertTrue(LEVEL.getBlockState(hut(1664, true, false)).is(Blocks.CAULDRON));
    }
}
