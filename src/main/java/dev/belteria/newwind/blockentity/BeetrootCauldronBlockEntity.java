package dev.belteria.newwind.blockentity;

import dev.belteria.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BLOCK ENTITY — holds no data; exists so the cauldron can have a renderer.
 */
public class BeetrootCauldronBlockEntity extends BlockEntity {

    /**
     * Must pass the registered type; the renderer in ClientEventHandler is bound to it.
     */
    public BeetrootCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BEETROOT_CAULDRON.get(), pos, state);
    }
}
