/*
 * Registers two world generation features on one deferred register: a brine geyser that takes no
 * configuration, and a geode feature that reads the vanilla geode configuration.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.worldgen.feature.BrineGeyserFeature;
import dev.belteria.newwind.worldgen.feature.StructureAwareGeodeFeature;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
  public static final DeferredRegister<Feature<?>> FEATURES =
      DeferredRegister.create(BuiltInRegistries.FEATURE, "newwind");

  /**
   * NoneFeatureConfiguration.CODEC means configured features using brine_geyser carry no settings
   * of their own.
   */
  public static final DeferredHolder<Feature<?>, BrineGeyserFeature> BRINE_GEYSER =
      FEATURES.register("brine_geyser", () -> new BrineGeyserFeature(NoneFeatureConfiguration.CODEC));

  /**
   * Reusing GeodeConfiguration.CODEC gives configured features for this id the same data shape as
   * vanilla geodes.
   */
  public static final DeferredHolder<Feature<?>, StructureAwareGeodeFeature> STRUCTURE_AWARE_GEODE =
      FEATURES.register("structure_aware_geode",
          () -> new StructureAwareGeodeFeature(GeodeConfiguration.CODEC));
}
