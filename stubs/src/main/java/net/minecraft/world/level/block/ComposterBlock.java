// Stand-in for Minecraft's ComposterBlock as NeoForge patches it (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_COMPOSTER;
    public static final Map<ItemLike, Float> COMPOSTABLES = new HashMap<>();
    // Host only, not in the game: the chances of NeoForge's neoforge:compostables item data map, filled by the launcher.
    public static final Map<Item, Float> DATA_MAP_CHANCES = new HashMap<>();

    public ComposterBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        int layers = state.getValue(LEVEL);
        float chance = DATA_MAP_CHANCES.getOrDefault(stack.getItem(), -1F);
        if (layers >= 8 || chance <= 0) return super.useItemOn(stack, state, level, pos, player, hand, hit);
        if (layers < 7 && !level.isClientSide) {
            // Reaching level 7 schedules no tick here, so the composter stays at 7; the game
            // schedules one that raises it to 8.
            if (layers == 0 || level.getRandom().nextDouble() < chance) level.setBlock(pos, state.setValue(LEVEL, layers + 1), 3);
            if (!player.isCreative()) stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
