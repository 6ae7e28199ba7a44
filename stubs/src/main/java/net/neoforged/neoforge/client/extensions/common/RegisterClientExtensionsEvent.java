// Stand-in for NeoForge's RegisterClientExtensionsEvent (host program, not rebuilt).
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes;

    public RegisterClientExtensionsEvent(Map<FluidType, IClientFluidTypeExtensions> fluidTypes) {
        this.fluidTypes = fluidTypes;
    }

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        // Replaces a repeated type silently; NeoForge throws on duplicate registration.
        for (FluidType type : types) fluidTypes.put(type, extensions);
    }
}
