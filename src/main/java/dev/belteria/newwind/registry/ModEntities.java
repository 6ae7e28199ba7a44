/*
 * Registers the silver arrow entity type on a deferred register, so its builder runs when the
 * register is processed rather than at class load.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.entity.SilverArrowEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
  /**
   * Holders from this register resolve only after it is attached to the mod event bus and
   * registration has run.
   */
  public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
      DeferredRegister.create(Registries.ENTITY_TYPE, "newwind");

  /**
   * The hitbox is half a block square, tracking range 4 is counted in chunks, and updateInterval
   * 20 sends position updates every 20 ticks.
   */
  public static final DeferredHolder<EntityType<?>, EntityType<SilverArrowEntity>> SILVER_ARROW =
      ENTITY_TYPES.register(
          "silver_arrow",
          () ->
              EntityType.Builder.<SilverArrowEntity>of(SilverArrowEntity::new, MobCategory.MISC)
                  .sized(0.5F, 0.5F)
                  .clientTrackingRange(4)
                  .updateInterval(20)
                  .build("newwind:silver_arrow"));
}
