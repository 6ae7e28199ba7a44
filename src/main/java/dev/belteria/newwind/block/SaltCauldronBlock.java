/*
 * Implements the salt-filled cauldron as a plain block that carries the vanilla cauldron LEVEL
 * property. When a player uses it with an empty hand, the server gives salt powder equal to the
 * level and turns the block back into an empty cauldron.
 */
package dev.belteria.newwind.block;

import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.util.CauldronUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The salt crust that boiled brine leaves. LEVEL is the brine level that boiled away; taking the
 * salt by hand gives that much salt powder and leaves an empty cauldron.
 */
public class SaltCauldronBlock extends Block {

    public SaltCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Level 1 is the default; vanilla's LEVEL property allows 1 to 3.
        this.registerDefaultState(this.stateDefinition.any().setValue(LayeredCauldronBlock.LEVEL, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LayeredCauldronBlock.LEVEL);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // All changes run only on the server; the client just reports success, so the hand swings.
        if (!level.isClientSide()) {
            // The stack size is the level, so level 3 gives 3 salt powder and level 1 gives 1.
            CauldronUtil.givePlayerOrDrop(player, level, pos,
                    new ItemStack(ModItems.SALT_POWDER.get(), state.getValue(LayeredCauldronBlock.LEVEL)));
            // Set after the salt is handed out; this block is replaced with an empty vanilla
            // cauldron.
            level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
            // A null player sends the sound to everyone nearby, the user included.
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
