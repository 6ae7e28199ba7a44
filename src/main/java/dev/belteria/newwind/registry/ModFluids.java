/*
 * Registers brine as a fluid type plus source and flowing fluids, tied together by one shared
 * BaseFlowingFluid.Properties. The fluid suppliers capture that properties object, which in turn
 * points at the brine block and bucket held by the block and item registries. Every link is a
 * supplier, so these classes can refer to each other without needing a particular class-load
 * order.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.config.NewWindConfig;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {
  /**
   * The fluid type holds the physical, interaction and sound settings that the source and flowing
   * forms share.
   */
  public static final DeferredRegister<FluidType> FLUID_TYPES =
      DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "newwind");
  public static final DeferredRegister<Fluid> FLUIDS =
      DeferredRegister.create(BuiltInRegistries.FLUID, "newwind");

  /**
   * fallDistanceModifier 0 clears fall distance inside the fluid, density and viscosity 1100 sit
   * above the FluidType default of 1000, and canHydrate false keeps brine from counting as water
   * for hydration.
   */
  public static final Supplier<FluidType> BRINE_TYPE = FLUID_TYPES.register("brine",
      () -> new FluidType(FluidType.Properties.create()
          .descriptionId("fluid.newwind.brine")
          .fallDistanceModifier(0f)
          .canExtinguish(true)
          .canSwim(true)
          .canDrown(true)
          .supportsBoating(true)
          .canHydrate(false)
          .density(1100).viscosity(1100)
          .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
          .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)
          .sound(SoundActions.FLUID_VAPORIZE, SoundEvents.FIRE_EXTINGUISH)));

  // Qualified references: BRINE_PROPERTIES is declared further down.
  public static final Supplier<FlowingFluid> SOURCE_BRINE = FLUIDS.register("brine",
      () -> new BaseFlowingFluid.Source(ModFluids.BRINE_PROPERTIES) {
        @Override
        public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) {
          // The config value is read on every call, so a changed INFINITE_BRINE setting applies
          // without re-registering; true lets brine form new sources the way water does.
          return NewWindConfig.INFINITE_BRINE.get();
        }
      });
  public static final Supplier<FlowingFluid> FLOWING_BRINE = FLUIDS.register("flowing_brine",
      () -> new BaseFlowingFluid.Flowing(ModFluids.BRINE_PROPERTIES) {
        @Override
        public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) {
          // Uses the same rule as the source so that both forms agree on whether new sources can
          // form.
          return NewWindConfig.INFINITE_BRINE.get();
        }
      });

  /**
   * This static is set before any registry supplier runs, so the lambdas above never see it as
   * null; the block and bucket are passed lazily because those entries exist only once their
   * registers run.
   */
  public static final BaseFlowingFluid.Properties BRINE_PROPERTIES =
      new BaseFlowingFluid.Properties(BRINE_TYPE, SOURCE_BRINE, FLOWING_BRINE)
          .block(() -> ModBlocks.BRINE_BLOCK.get())
          .bucket(ModItems.BRINE_BUCKET);

}
