// Stand-in for NeoForge's BaseFlowingFluid (host program, not rebuilt).
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;
    private final Supplier<? extends Fluid> still;
    private final Supplier<? extends Fluid> flowing;

    protected BaseFlowingFluid(boolean source, Properties properties) {
        super(source, 5);
        this.fluidType = properties.fluidType;
        this.still = properties.still;
        this.flowing = properties.flowing;
    }

    @Override
    public FluidType getFluidType() { return fluidType.get(); }

    public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) { return false; }

    @Override
    public Fluid getSource() { return still.get(); }

    @Override
    public Fluid getFlowing() { return flowing.get(); }

    /**
     * Ignores falling in this stub, unlike vanilla FlowingFluid, which sets the FALLING property
     * on the returned source state.
     */
    @Override
    public FluidState getSource(boolean falling) { return getSource().defaultFluidState(); }

    /**
     * Ignores amount and falling in this stub, unlike vanilla FlowingFluid, which sets LEVEL and
     * FALLING on the flowing state.
     */
    @Override
    public FluidState getFlowing(int amount, boolean falling) { return getFlowing().defaultFluidState(); }

    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(true, properties);
        }
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(false, properties);
        }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;
        /**
         * Bucket and block are stored but never read in this stub, unlike NeoForge, whose fluid
         * returns them through getBucket and createLegacyBlock.
         */
        private Supplier<? extends Item> bucket = () -> null;
        private Supplier<? extends LiquidBlock> block = () -> null;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }

        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
    }
}
