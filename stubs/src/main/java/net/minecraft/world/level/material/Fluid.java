// Stand-in for Minecraft's Fluid (host program, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelReader;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final boolean source;
    private final int tickDelay;
    private final FluidState defaultState;

    public Fluid(boolean source, int tickDelay) {
        this.source = source;
        this.tickDelay = tickDelay;
        this.defaultState = new FluidState(this, source ? 8 : 7);
    }

    public FluidState defaultFluidState() { return defaultState; }

    public boolean isSource(FluidState state) { return source; }

    /**
     * Ignores the level and returns the fixed constructor value, unlike vanilla lava, whose delay
     * depends on whether the dimension is ultra-warm.
     */
    public int getTickDelay(LevelReader level) { return tickDelay; }

    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }

    public boolean isSame(Fluid other) { return other == this; }

    public FluidType getFluidType() {
        return this == Fluids.EMPTY ? NeoForgeMod.EMPTY_TYPE.value()
                : isSame(Fluids.LAVA) || isSame(Fluids.FLOWING_LAVA) ? NeoForgeMod.LAVA_TYPE.value() : NeoForgeMod.WATER_TYPE.value();
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}
