/*
 * Registers the mod's block entity types under the newwind namespace, tying each block entity
 * constructor to exactly one block from ModBlocks. The suppliers run only when the register fires,
 * and they call get() on block holders at that point. Like any DeferredRegister, BLOCK_ENTITIES
 * binds nothing until it is registered on the mod event bus.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.blockentity.ActiveIncubatorBlockEntity;
import dev.belteria.newwind.blockentity.AlchemyCauldronBlockEntity;
import dev.belteria.newwind.blockentity.BeetrootCauldronBlockEntity;
import dev.belteria.newwind.blockentity.InfectionBlockEntity;
import dev.belteria.newwind.blockentity.PotionCauldronBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
  /**
   * Ids are the strings given to each register call below, prefixed with newwind.
   */
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "newwind");

  /** Each type is valid only on its own block, which is read inside the supplier. */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ActiveIncubatorBlockEntity>> ACTIVE_INCUBATOR =
      BLOCK_ENTITIES.register("active_incubator", () ->
          BlockEntityType.Builder.of(ActiveIncubatorBlockEntity::new, ModBlocks.ACTIVE_INCUBATOR.get()).build(null));
  /**
   * build(null) passes no data fixer type, the usual choice for block entity types outside
   * vanilla.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlchemyCauldronBlockEntity>> ALCHEMY_CAULDRON =
      BLOCK_ENTITIES.register("alchemy_cauldron", () ->
          BlockEntityType.Builder.of(AlchemyCauldronBlockEntity::new, ModBlocks.ALCHEMY_CAULDRON.get()).build(null));
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BeetrootCauldronBlockEntity>> BEETROOT_CAULDRON =
      BLOCK_ENTITIES.register("beetroot_cauldron", () ->
          BlockEntityType.Builder.of(BeetrootCauldronBlockEntity::new, ModBlocks.BEETROOT_CAULDRON.get()).build(null));
  /**
   * The field name differs from its id, infection_block. That id is the same string as the block's
   * id, which is allowed because the two live in separate registries.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfectionBlockEntity>> INFECTION_BLOCK_ENTITY =
      BLOCK_ENTITIES.register("infection_block", () ->
          BlockEntityType.Builder.of(InfectionBlockEntity::new, ModBlocks.INFECTION_BLOCK.get()).build(null));
  /**
   * The constructor reference must match the generic type in the holder, or the holder's declared
   * type would not compile.
   */
  public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PotionCauldronBlockEntity>> POTION_CAULDRON =
      BLOCK_ENTITIES.register("potion_cauldron", () ->
          BlockEntityType.Builder.of(PotionCauldronBlockEntity::new, ModBlocks.POTION_CAULDRON.get()).build(null));
}
