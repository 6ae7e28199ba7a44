// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer of each fluid (host program, not rebuilt).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public final class ItemBlockRenderTypes {
    private static final Map<Fluid, RenderType> FLUIDS = new HashMap<>();

    private ItemBlockRenderTypes() {}

    public static void setRenderLayer(Fluid fluid, RenderType type) { FLUIDS.put(fluid, type); }

    public static RenderType getRenderLayer(FluidState state) { return FLUIDS.getOrDefault(state.getType(), RenderType.solid()); }
}
