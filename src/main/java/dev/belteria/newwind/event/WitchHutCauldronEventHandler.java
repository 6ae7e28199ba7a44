/*
 * Turns plain cauldrons inside newly generated swamp huts into potion cauldrons holding a random
 * potion. The chunk-load handler finds the hut's structure start, handles the hut only from the
 * chunk where that start is stored, and queues fillHutCauldrons for the next server tick with the
 * hut's bounding box. The filler builds the eligible potion list, scans every block in the box,
 * and for each loaded empty cauldron places the mod's potion cauldron with a random fill level and
 * potion.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModBlocks;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber(modid = "newwind")
public final class WitchHutCauldronEventHandler {

    /** Known potion paths that should never appear in swamp hut cauldrons. */
    private static final Set<String> EXCLUDED_POTION_PATHS = Set.of(
            "empty", "water", "mundane", "thick", "awkward"
    );

    private WitchHutCauldronEventHandler() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only freshly generated chunks count, so reloading a chunk from disk never refills a hut
        // a second time.
        if (!event.isNewChunk()) {
            return;
        }
        // Client-side levels are skipped; the block changes are made on the server only.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        ChunkAccess chunk = event.getChunk();
        Structure swampHut = level.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .get(BuiltinStructures.SWAMP_HUT);
        // The hut entry can be absent from the structure registry, so a null lookup means there is
        // nothing to do.
        if (swampHut == null) {
            return;
        }

        StructureStart start = chunk.getStartForStructure(swampHut);
        // An invalid start means no hut was generated for this chunk.
        if (start == null || !start.isValid()) {
            return;
        }
        // Run exactly once per hut: only on the chunk where the hut originates.
        if (!start.getChunkPos().equals(chunk.getPos())) {
            return;
        }

        // Defer filling the hut's cauldrons to the next server tick.
        BoundingBox bounds = start.getBoundingBox();
        MinecraftServer server = level.getServer();
        // The lambda captures the level and the bounding box. The block changes run as a server
        // task on a later tick instead of inside the chunk-load callback.
        server.tell(new TickTask(server.getTickCount() + 1, () -> fillHutCauldrons(level, bounds)));
    }

    private static void fillHutCauldrons(ServerLevel level, BoundingBox bounds) {
        // A holder without a registry key is dropped by orElse(false). The check looks only at the
        // path, so a potion named "water" in any namespace is excluded too.
        List<Holder.Reference<Potion>> potions = level.registryAccess()
                .registryOrThrow(Registries.POTION)
                .holders()
                .filter(h -> h.unwrapKey().map(k -> !EXCLUDED_POTION_PATHS.contains(k.location().getPath())).orElse(false))
                .toList();
        // Util.getRandom picks by index from the list, so an empty list would give it no valid
        // index; stopping here avoids that.
        if (potions.isEmpty()) {
            return;
        }

        RandomSource random = level.getRandom();
        // betweenClosed includes both corners and reuses one mutable position, which is why the
        // position is made immutable before it is stored.
        for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(),
                bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
            // The box can reach into chunks that are not loaded yet; cauldrons there are skipped
            // and stay plain.
            if (!level.isLoaded(pos)) {
                continue;
            }
            // Only the empty vanilla cauldron matches; water, lava and snow cauldrons are
            // different blocks and are left alone.
            if (!level.getBlockState(pos).is(Blocks.CAULDRON)) {
                continue;
            }

            Holder<Potion> potion = Util.getRandom(potions, random);
            // nextInt(3) gives 0 to 2, so the level ranges from 1 to 3.
            int liquidLevel = 1 + random.nextInt(3);

            level.setBlock(pos.immutable(),
                    ModBlocks.POTION_CAULDRON.get().defaultBlockState()
                            .setValue(LayeredCauldronBlock.LEVEL, liquidLevel),
                    Block.UPDATE_ALL);

            // Contents are set only if the new block produced the mod's block entity; otherwise
            // the cauldron keeps its level with no potion assigned.
            if (level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron) {
                // The potion is stored with no custom colour and no custom effects.
                cauldron.setContents(new PotionContents(Optional.of(potion), Optional.empty(), List.of()));
            }
        }
    }

}
