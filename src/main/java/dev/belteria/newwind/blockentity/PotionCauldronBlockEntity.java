/*
 * Holds a potion's contents and a splash flag for a cauldron, with every setter calling the
 * inherited sync() so changes reach clients. Saving writes only non-default values, using the
 * potion contents codec in a registry-aware NBT context. Loading resets each field to its default
 * when its key is absent, and on the client asks for a block re-render once the new data is in
 * place.
 */
package dev.belteria.newwind.blockentity;

import com.mojang.serialization.DataResult;

import dev.belteria.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BLOCK ENTITY — server-authoritative potion contents for potion-level
 * cauldrons.
 *
 * <p>Stores a {@link PotionContents} value and a splash flag. Survives chunk
 * unload by serialising through the standard {@link PotionContents#CODEC}.
 */
public class PotionCauldronBlockEntity extends SyncedBlockEntity {

    private static final String TAG_POTION_CONTENTS = "PotionContents";
    private static final String TAG_SPLASH          = "Splash";

    /**
     * Starts as EMPTY; the setter maps null to EMPTY, so this field is never null.
     */
    private PotionContents contents = PotionContents.EMPTY;
    private boolean splash = false;

    public PotionCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POTION_CAULDRON.get(), pos, state);
    }

    public PotionContents getContents() {
        return contents;
    }

    public void setContents(PotionContents contents) {
        // A null argument is stored as EMPTY, so getters and saving never see null.
        this.contents = contents == null ? PotionContents.EMPTY : contents;
        sync();
    }

    public boolean isSplash() {
        return splash;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
        sync();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Reference comparison: only the EMPTY constant itself is left out of the tag.
        if (contents != PotionContents.EMPTY) {
            // If encoding fails, any partial result is still written; with no partial result
            // nothing is written and the error is dropped.
            PotionContents.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), contents)
                    .resultOrPartial(err -> {})
                    .ifPresent(t -> tag.put(TAG_POTION_CONTENTS, t));
        }
        // Only true is written; getBoolean gives false for a missing key, so false round trips
        // without a key.
        if (splash) tag.putBoolean(TAG_SPLASH, true);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(TAG_POTION_CONTENTS)) {
            DataResult<PotionContents> parsed =
                    PotionContents.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(TAG_POTION_CONTENTS));
            // A tag that fails to parse becomes EMPTY instead of throwing.
            this.contents = parsed.result().orElse(PotionContents.EMPTY);
        } else {
            this.contents = PotionContents.EMPTY;
        }
        this.splash = tag.getBoolean(TAG_SPLASH);

        // On the client, request a block render update once new data arrives.
        if (level != null && level.isClientSide()) {
            // Old and new state are the same because only the entity data changed, not the block
            // state.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }
}
