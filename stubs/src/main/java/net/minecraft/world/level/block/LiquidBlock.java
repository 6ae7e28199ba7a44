// Stand-in for Minecraft's LiquidBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    public static final Map<Fluid, LiquidBlock> BY_FLUID = new HashMap<>();
    protected final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, Properties properties) {
        super(properties.noCollission().replaceable());
        this.fluid = fluid;
        BY_FLUID.put(fluid.getSource(), this);
        BY_FLUID.put(fluid.getFlowing(), this);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Levels 8 to 15 give flowing fluid of amount 1 here; the game gives a falling fluid of
        // amount 8.
        return state.getValue(LEVEL) == 0 ? fluid.getSource(false) : fluid.getFlowing(8 - Math.min(state.getValue(LEVEL), 7), false);
    }
}
