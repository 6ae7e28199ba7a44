package dev.belteria.newwind.block;

import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;
import dev.belteria.newwind.registry.ModCauldronInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A cauldron of potion, levels 1 to 3, using the potion interactions. The potion itself and its
 * splash flag are kept by the {@link PotionCauldronBlockEntity}.
 */
public class PotionCauldronBlock extends LayeredCauldronBlock implements EntityBlock {

    public PotionCauldronBlock(BlockBehaviour.Properties properties) {
        super(Biome.Precipitation.NONE, ModCauldronInteractions.POTION, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotionCauldronBlockEntity(pos, state);
    }
}
