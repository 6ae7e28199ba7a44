// Stand-in for Minecraft's FlowingFluid (host program, not rebuilt).
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    private FlowingFluid partner;

    public FlowingFluid(boolean source, int tickDelay) {
        super(source, tickDelay);
    }

    void pair(FlowingFluid other) {
        this.partner = other;
        other.partner = this;
    }

    public FluidState getSource(boolean falling) { return (isSource(null) ? this : partner).defaultFluidState(); }

    /**
     * Ignores amount and falling, which Minecraft's version sets on the returned state.
     */
    public FluidState getFlowing(int amount, boolean falling) { return (isSource(null) ? partner : this).defaultFluidState(); }

    public Fluid getSource() { return isSource(null) ? this : partner; }

    public Fluid getFlowing() { return isSource(null) ? partner : this; }
}
