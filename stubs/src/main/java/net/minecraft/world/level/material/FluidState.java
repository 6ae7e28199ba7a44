// Stand-in for Minecraft's FluidState (host program, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid fluid;
    private final int amount;

    public FluidState(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getType() { return fluid; }

    public boolean isSource() { return fluid.isSource(this); }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public BlockState createLegacyBlock() {
        LiquidBlock block = LiquidBlock.BY_FLUID.get(fluid);
        // Flowing fluid always maps to level 1 here; Minecraft derives the level from the amount
        // and the falling flag.
        return block == null ? Blocks.AIR.defaultBlockState() : block.defaultBlockState().setValue(LiquidBlock.LEVEL, isSource() ? 0 : 1);
    }

    public FluidType getFluidType() { return fluid.getFluidType(); }

    public boolean is(Fluid other) { return fluid == other; }

    public boolean is(TagKey<Fluid> tag) { return fluid.builtInRegistryHolder().is(tag); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
