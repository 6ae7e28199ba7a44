// Stand-in for Minecraft's Fluids (host program, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, "empty", new Fluid(false, 0));
    public static final FlowingFluid FLOWING_WATER = Registry.register(BuiltInRegistries.FLUID, "flowing_water", new FlowingFluid(false, 5));
    public static final FlowingFluid WATER = Registry.register(BuiltInRegistries.FLUID, "water", new FlowingFluid(true, 5));
    public static final FlowingFluid FLOWING_LAVA = Registry.register(BuiltInRegistries.FLUID, "flowing_lava", new FlowingFluid(false, 30));
    public static final FlowingFluid LAVA = Registry.register(BuiltInRegistries.FLUID, "lava", new FlowingFluid(true, 30));

    static {
        WATER.pair(FLOWING_WATER);
        LAVA.pair(FLOWING_LAVA);
        // Binds the water and lava tags directly, whereas Minecraft fills fluid tags from data
        // pack files.
        BuiltInRegistries.FLUID.bindTag(net.minecraft.tags.FluidTags.WATER, java.util.List.of(WATER.builtInRegistryHolder(), FLOWING_WATER.builtInRegistryHolder()));
        BuiltInRegistries.FLUID.bindTag(net.minecraft.tags.FluidTags.LAVA, java.util.List.of(LAVA.builtInRegistryHolder(), FLOWING_LAVA.builtInRegistryHolder()));
    }
}
