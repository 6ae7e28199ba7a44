/*
 * Declares the mod's blocks: incubators, a candle, several cauldrons, the brine liquid block, a
 * flower, silver and salt materials, and a family of infection growths. Each entry pairs an id
 * with a supplier, so no block is built until the register fires. The properties set here cover
 * destroy time and explosion resistance, light, collision, tool requirements and whether a block
 * can be replaced. All other behaviour lives in the block classes.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.block.ActiveIncubatorBlock;
import dev.belteria.newwind.block.AlchemyCauldronBlock;
import dev.belteria.newwind.block.AromaticCandleBlock;
import dev.belteria.newwind.block.BeetrootCauldronBlock;
import dev.belteria.newwind.block.BoilingWaterCauldronBlock;
import dev.belteria.newwind.block.BrineCauldronBlock;
import dev.belteria.newwind.block.DormantIncubatorBlock;
import dev.belteria.newwind.block.InfectionBlock;
import dev.belteria.newwind.block.InfectionBrambleBlock;
import dev.belteria.newwind.block.InfectionBrambleFlowerBlock;
import dev.belteria.newwind.block.InfectionBrambleSproutBlock;
import dev.belteria.newwind.block.InfectionGrassBlock;
import dev.belteria.newwind.block.InfectionGrassPlantBlock;
import dev.belteria.newwind.block.InfectionHangingVineBlock;
import dev.belteria.newwind.block.InfectionHangingVinePlantBlock;
import dev.belteria.newwind.block.InfectionPlantBlock;
import dev.belteria.newwind.block.PotionCauldronBlock;
import dev.belteria.newwind.block.SaltCauldronBlock;
import dev.belteria.newwind.block.SaltDustBlock;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
  /** Every holder below is bound through this register; ids are the lower-case field names. */
  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("newwind");

  /**
   * strength(3.0F, 6.0F) sets destroy time 3 and explosion resistance 6. The active incubator
   * glows at light 7 in every state, while the dormant one below has the same strength and no
   * light.
   */
  public static final DeferredBlock<ActiveIncubatorBlock> ACTIVE_INCUBATOR = BLOCKS.register("active_incubator",
      () -> new ActiveIncubatorBlock(BlockBehaviour.Properties.of().strength(3.0F, 6.0F).lightLevel(s -> 7).noOcclusion()));
  public static final DeferredBlock<DormantIncubatorBlock> DORMANT_INCUBATOR = BLOCKS.register("dormant_incubator",
      () -> new DormantIncubatorBlock(BlockBehaviour.Properties.of().strength(3.0F, 6.0F).noOcclusion()));
  /**
   * CandleBlock.LIGHT_EMISSION is the vanilla candle light function, which reads the candle count
   * and lit properties of the state. AromaticCandleBlock's states must therefore carry those
   * properties.
   */
  public static final DeferredBlock<AromaticCandleBlock> AROMATIC_CANDLE = BLOCKS.register("aromatic_candle",
      () -> new AromaticCandleBlock(BlockBehaviour.Properties.of().strength(0.1F).noOcclusion()
          .lightLevel(CandleBlock.LIGHT_EMISSION)));

  // The cauldrons copy the vanilla cauldron's properties.
  public static final DeferredBlock<AlchemyCauldronBlock> ALCHEMY_CAULDRON = BLOCKS.register("alchemy_cauldron",
      () -> new AlchemyCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));
  public static final DeferredBlock<BeetrootCauldronBlock> BEETROOT_CAULDRON = BLOCKS.register("beetroot_cauldron",
      () -> new BeetrootCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));
  public static final DeferredBlock<BoilingWaterCauldronBlock> BOILING_WATER_CAULDRON = BLOCKS.register("boiling_water_cauldron",
      () -> new BoilingWaterCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));
  /**
   * Among the cauldrons, only this one adds randomTicks, so only the brine cauldron's class
   * receives random ticks.
   */
  public static final DeferredBlock<BrineCauldronBlock> BRINE_CAULDRON = BLOCKS.register("brine_cauldron",
      () -> new BrineCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).randomTicks()));
  public static final DeferredBlock<PotionCauldronBlock> POTION_CAULDRON = BLOCKS.register("potion_cauldron",
      () -> new PotionCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));
  public static final DeferredBlock<SaltCauldronBlock> SALT_CAULDRON = BLOCKS.register("salt_cauldron",
      () -> new SaltCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));

  /**
   * A plain vanilla LiquidBlock for the brine source fluid, with water's properties copied. The
   * fluid holder is read only when the supplier constructs the block.
   */
  public static final DeferredBlock<LiquidBlock> BRINE_BLOCK = BLOCKS.register("brine_block",
      () -> new LiquidBlock(ModFluids.SOURCE_BRINE.get(), BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)));

  /**
   * FlowerBlock takes the suspicious stew effect and its duration in seconds, so this flower gives
   * Poison for 12 seconds.
   */
  public static final DeferredBlock<FlowerBlock> DEAD_MANS_EYE = BLOCKS.register("dead_mans_eye",
      () -> new FlowerBlock(MobEffects.POISON, 12.0F, BlockBehaviour.Properties.of().noCollission().instabreak().sound(SoundType.GRASS)));

  /**
   * registerSimpleBlock builds a plain Block from these properties. requiresCorrectToolForDrops
   * makes the block drop nothing when broken with the wrong tool, and which tool counts as correct
   * is decided by block tags, not here.
   */
  public static final DeferredBlock<Block> SILVER_ORE = BLOCKS.registerSimpleBlock("silver_ore",
      BlockBehaviour.Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
  /**
   * Deepslate ore takes 4.5 to break against 3.0 for the stone variant, the same step vanilla uses
   * between its stone and deepslate ores. Explosion resistance stays 3.0.
   */
  public static final DeferredBlock<Block> DEEPSLATE_SILVER_ORE = BLOCKS.registerSimpleBlock("deepslate_silver_ore",
      BlockBehaviour.Properties.of().strength(4.5F, 3.0F).requiresCorrectToolForDrops());
  /**
   * Only the silver block uses the metal sound; the raw block keeps the default sound of
   * Properties.of().
   */
  public static final DeferredBlock<Block> SILVER_BLOCK = BLOCKS.registerSimpleBlock("silver_block",
      BlockBehaviour.Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
  public static final DeferredBlock<Block> RAW_SILVER_BLOCK = BLOCKS.registerSimpleBlock("raw_silver_block",
      BlockBehaviour.Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops());
  /**
   * Both salt blocks share destroy time 1.5 and resistance 3.0 and drop only with the correct
   * tool.
   */
  public static final DeferredBlock<Block> FOSSIL_SALT_BLOCK = BLOCKS.registerSimpleBlock("fossil_salt_block",
      BlockBehaviour.Properties.of().strength(1.5F, 3.0F).requiresCorrectToolForDrops());
  public static final DeferredBlock<Block> RED_SALT_BLOCK = BLOCKS.registerSimpleBlock("red_salt_block",
      BlockBehaviour.Properties.of().strength(1.5F, 3.0F).requiresCorrectToolForDrops());
  /** A lamp carved from salt: a plain block that glows. */
  public static final DeferredBlock<Block> SALT_LAMP = BLOCKS.registerSimpleBlock("salt_lamp",
      BlockBehaviour.Properties.of().strength(1.5F, 3.0F).lightLevel(s -> 12));
  /**
   * With no collision, entities pass through salt dust, and instabreak removes it in one hit.
   */
  public static final DeferredBlock<SaltDustBlock> SALT_DUST = BLOCKS.register("salt_dust",
      () -> new SaltDustBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));

  /**
   * strength with a single argument sets both destroy time and explosion resistance to 0.6.
   */
  public static final DeferredBlock<InfectionBlock> INFECTION_BLOCK = BLOCKS.register("infection_block",
      () -> new InfectionBlock(BlockBehaviour.Properties.of().strength(0.6F)));
  /**
   * replaceable lets a block being placed overwrite the vine, as with tall grass. Infection spores
   * use the same class without it, so placing does not replace them.
   */
  public static final DeferredBlock<InfectionPlantBlock> INFECTION_VINE = BLOCKS.register("infection_vine",
      () -> new InfectionPlantBlock(BlockBehaviour.Properties.of().noCollission().instabreak().replaceable()));
  public static final DeferredBlock<InfectionPlantBlock> INFECTION_SPORES = BLOCKS.register("infection_spores",
      () -> new InfectionPlantBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
  /**
   * The hanging vine and its plant part are two separate blocks with their own ids and classes.
   */
  public static final DeferredBlock<InfectionHangingVineBlock> INFECTION_HANGING_VINE = BLOCKS.register("infection_hanging_vine",
      () -> new InfectionHangingVineBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
  public static final DeferredBlock<InfectionHangingVinePlantBlock> INFECTION_HANGING_VINE_PLANT = BLOCKS.register("infection_hanging_vine_plant",
      () -> new InfectionHangingVinePlantBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
  public static final DeferredBlock<InfectionGrassBlock> INFECTION_GRASS = BLOCKS.register("infection_grass",
      () -> new InfectionGrassBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
  public static final DeferredBlock<InfectionGrassPlantBlock> INFECTION_GRASS_PLANT = BLOCKS.register("infection_grass_plant",
      () -> new InfectionGrassPlantBlock(BlockBehaviour.Properties.of().noCollission().instabreak()));
  /**
   * Short infection grass reuses InfectionPlantBlock and is replaceable, like the vine.
   */
  public static final DeferredBlock<InfectionPlantBlock> SHORT_INFECTION_GRASS = BLOCKS.register("short_infection_grass",
      () -> new InfectionPlantBlock(BlockBehaviour.Properties.of().noCollission().instabreak().replaceable()));
  /**
   * Unlike the other infection plants, the three bramble blocks are not instabreak. Only the
   * sprout keeps collision.
   */
  public static final DeferredBlock<InfectionBrambleBlock> INFECTION_BRAMBLE = BLOCKS.register("infection_bramble",
      () -> new InfectionBrambleBlock(BlockBehaviour.Properties.of().noCollission()));
  public static final DeferredBlock<InfectionBrambleSproutBlock> INFECTION_BRAMBLE_SPROUT = BLOCKS.register("infection_bramble_sprout",
      () -> new InfectionBrambleSproutBlock(BlockBehaviour.Properties.of()));
  public static final DeferredBlock<InfectionBrambleFlowerBlock> INFECTION_BRAMBLE_FLOWER = BLOCKS.register("infection_bramble_flower",
      () -> new InfectionBrambleFlowerBlock(BlockBehaviour.Properties.of().noCollission()));
}
