/*
 * Records two block states for this position, one for the block here and one for the block above,
 * defaulting to air, and keeps them across chunk saves. Callers set them through the setters, each
 * of which marks the entity dirty. Saving writes the states as block-state NBT, and loading reads
 * them back through the world's block registry.
 */
package dev.belteria.newwind.blockentity;

import dev.belteria.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfectionBlockEntity extends BlockEntity {
    /**
     * Both fields start as air, so an entity whose setters were never called reports air for both.
     */
    private BlockState originalState = Blocks.AIR.defaultBlockState();
    private BlockState originalAboveState = Blocks.AIR.defaultBlockState();

    public InfectionBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INFECTION_BLOCK_ENTITY.get(), pos, state);
    }

    public void setOriginalState(BlockState state) {
        this.originalState = state;
        // Marks the entity dirty so the new state is written at the next chunk save.
        this.setChanged();
    }

    public BlockState getOriginalState() {
        return this.originalState;
    }

    public void setOriginalAboveState(BlockState state) {
        this.originalAboveState = state;
        this.setChanged();
    }

    public BlockState getOriginalAboveState() {
        return this.originalAboveState;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("OriginalState", NbtUtils.writeBlockState(originalState));
        // An air state above is left out of the tag; on load the missing key leaves a freshly
        // built entity at its air default, so the round trip gives the same value.
        if (!this.originalAboveState.isAir()) {
            tag.put("OriginalAboveState", NbtUtils.writeBlockState(originalAboveState));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Reading a block state needs a registry getter to resolve the saved block id.
        HolderGetter<Block> blockGetter = registries.lookupOrThrow(Registries.BLOCK);
        // A missing key leaves the current field value unchanged instead of resetting it.
        if (tag.contains("OriginalState")) {
            this.originalState = NbtUtils.readBlockState(blockGetter, tag.getCompound("OriginalState"));
        }
        if (tag.contains("OriginalAboveState")) {
            this.originalAboveState = NbtUtils.readBlockState(blockGetter, tag.getCompound("OriginalAboveState"));
        }
    }
}
