// Stand-in for Minecraft's LiquidBlock (host program, not rebuilt).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final Map<Fluid, LiquidBlock> BY_FLUID = new HashMap<>();
    protected final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid, Properties properties) {
        super(properties.noCollission().replaceable());
        this.fluid = fluid;
        BY_FLUID.put(fluid.getSource(), this);
        BY_FLUID.put(fluid.getFlowing(), this);
    }

    @Override
    public FluidState getFluidState(BlockState state) { return fluid.getSource(false); }
}
