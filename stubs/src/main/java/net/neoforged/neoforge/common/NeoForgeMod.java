// Stand-in for NeoForge's NeoForgeMod: the vanilla fluid types (host program, not rebuilt).
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NeoForgeMod {
    private NeoForgeMod() {}

    public static final Holder<FluidType> EMPTY_TYPE = register("empty");
    public static final Holder<FluidType> WATER_TYPE = register("water");
    public static final Holder<FluidType> LAVA_TYPE = register("lava");

    /**
     * Only the description id is set here, so lava gets default properties. NeoForge gives lava
     * its own density, viscosity, temperature and light level.
     */
    private static Holder<FluidType> register(String name) {
        return Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES, ResourceLocation.withDefaultNamespace(name),
                new FluidType(FluidType.Properties.create().descriptionId("block.minecraft." + name)));
    }
}
