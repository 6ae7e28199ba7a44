/*
 * Registers the mod's items on one deferred item register: block items for blocks from ModBlocks,
 * plain materials, weapons built on two custom tiers, brine containers, alchemy items and a spawn
 * egg. Each holder's supplier runs when the register is processed, so references to ModBlocks,
 * ModFluids and later fields resolve lazily. The two Tier fields are ordinary statics built at
 * class load, but their repair ingredients are suppliers as well. ModItemGroups and the brine
 * fluid properties read these holders.
 */
package dev.belteria.newwind.registry;

import dev.belteria.newwind.item.AlchemistsNotebookItem;
import dev.belteria.newwind.item.AlchemyNotesItem;
import dev.belteria.newwind.item.BrineBottleItem;
import dev.belteria.newwind.item.FallenStarAxeItem;
import dev.belteria.newwind.item.SilverArrowItem;
import dev.belteria.newwind.item.SilverAxeItem;
import dev.belteria.newwind.item.SilverSwordItem;
import dev.belteria.newwind.item.StarBaseItem;

import java.util.List;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
  /**
   * Every item below is registered under the newwind namespace through this register.
   */
  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("newwind");

  /**
   * registerSimpleBlockItem names the item after the block's registry id and gives it default
   * properties.
   */
  public static final DeferredItem<BlockItem> AROMATIC_CANDLE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.AROMATIC_CANDLE);
  public static final DeferredItem<BlockItem> SILVER_ORE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.SILVER_ORE);
  public static final DeferredItem<BlockItem> DEEPSLATE_SILVER_ORE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_SILVER_ORE);
  public static final DeferredItem<BlockItem> SILVER_BLOCK_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.SILVER_BLOCK);
  /**
   * This block item is registered by hand under dead_mans_eye, and the holder is typed as Item
   * rather than BlockItem.
   */
  public static final DeferredItem<Item> DEAD_MANS_EYE_ITEM = ITEMS.register("dead_mans_eye",
      () -> new BlockItem(ModBlocks.DEAD_MANS_EYE.get(), new Item.Properties()));
  public static final DeferredItem<BlockItem> DORMANT_INCUBATOR_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_INCUBATOR);
  public static final DeferredItem<BlockItem> ACTIVE_INCUBATOR_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.ACTIVE_INCUBATOR);
  public static final DeferredItem<BlockItem> INFECTION_VINE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_VINE);
  public static final DeferredItem<BlockItem> INFECTION_BLOCK_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BLOCK);
  public static final DeferredItem<BlockItem> INFECTION_SPORES_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_SPORES);
  public static final DeferredItem<BlockItem> INFECTION_HANGING_VINE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_HANGING_VINE);
  public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_SPROUT_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE_SPROUT);
  public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE);
  public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_FLOWER_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE_FLOWER);
  public static final DeferredItem<BlockItem> INFECTION_GRASS_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_GRASS);
  public static final DeferredItem<BlockItem> SHORT_INFECTION_GRASS_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.SHORT_INFECTION_GRASS);
  /**
   * Simple items stack to 64 and have no custom behaviour.
   */
  public static final DeferredItem<Item> RAW_SILVER =
      ITEMS.registerSimpleItem("raw_silver");
  public static final DeferredItem<Item> SILVER_INGOT =
      ITEMS.registerSimpleItem("silver_ingot");
  public static final DeferredItem<Item> SILVER_NUGGET =
      ITEMS.registerSimpleItem("silver_nugget");
  /**
   * Silver tools get 190 uses, mining speed 6.0, a damage bonus of 2.0 and enchantability 22; they
   * can mine anything outside the incorrect-for-iron tag, and silver ingots repair them.
   */
  public static final Tier SILVER_TIER = new SimpleTier(BlockTags.INCORRECT_FOR_IRON_TOOL,
      190, 6.0F, 2.0F, 22, () -> Ingredient.of(SILVER_INGOT));
  /**
   * Attributes come from SilverSwordItem.createAttributes with the silver tier, base damage 3 and
   * speed modifier -2.4.
   */
  public static final DeferredItem<SilverSwordItem> SILVER_SWORD =
      ITEMS.register("silver_sword",
          () -> new SilverSwordItem(new Item.Properties()
              .attributes(SilverSwordItem.createAttributes(SILVER_TIER, 3, -2.4f))));
  /**
   * DiggerItem.createAttributes adds the tier's 2.0 bonus to 6.0, giving a +8 damage modifier (9
   * with the player's base of 1), and speed 4 minus 3.1 gives 0.9 attacks per second.
   */
  public static final DeferredItem<SilverAxeItem> SILVER_AXE =
      ITEMS.register("silver_axe",
          () -> new SilverAxeItem(new Item.Properties()
              .attributes(DiggerItem.createAttributes(SILVER_TIER, 6.0F, -3.1F))));
  public static final DeferredItem<SilverArrowItem> SILVER_ARROW =
      ITEMS.register("silver_arrow",
          () -> new SilverArrowItem(new Item.Properties()));
  /**
   * A plain Item limited to stacks of one, with uncommon rarity.
   */
  public static final DeferredItem<Item> CORRUPTED_ELYTRA =
      ITEMS.register("corrupted_elytra",
          () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
  // Qualified reference: STAR_BASE is declared further down.
  public static final Tier FALLEN_STAR_TIER = new SimpleTier(
      BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2031, 9.0F, 5.0F, 50,
      () -> Ingredient.of(ModItems.STAR_BASE));
  /**
   * The four fragment items share default properties and differ only in id.
   */
  public static final DeferredItem<Item> STAR_FRAGMENT_TOP =
      ITEMS.register("star_fragment_top",
          () -> new Item(new Item.Properties()));
  public static final DeferredItem<Item> STAR_FRAGMENT_BOTTOM =
      ITEMS.register("star_fragment_bottom",
          () -> new Item(new Item.Properties()));
  public static final DeferredItem<Item> STAR_FRAGMENT_LEFT =
      ITEMS.register("star_fragment_left",
          () -> new Item(new Item.Properties()));
  public static final DeferredItem<Item> STAR_FRAGMENT_RIGHT =
      ITEMS.register("star_fragment_right",
          () -> new Item(new Item.Properties()));

  /** The four Star Fragment pieces, in creative-tab display order. */
  public static List<Item> starFragments() {
    // Calls get on each holder, so this works only after item registration; the immutable result
    // runs top, bottom, left, right.
    return List.of(STAR_FRAGMENT_TOP.get(), STAR_FRAGMENT_BOTTOM.get(),
        STAR_FRAGMENT_LEFT.get(), STAR_FRAGMENT_RIGHT.get());
  }

  /**
   * Star base is also the repair ingredient for FALLEN_STAR_TIER.
   */
  public static final DeferredItem<StarBaseItem> STAR_BASE =
      ITEMS.register("star_base",
          () -> new StarBaseItem(new Item.Properties().rarity(Rarity.UNCOMMON)));
  /**
   * FALLEN_STAR_TIER gives 2031 uses, speed 9.0, a 5.0 damage bonus, enchantability 50 and mining
   * up to the netherite-incorrect tag. The attributes add 5.0 to that bonus for a +10 modifier (11
   * shown with the player's base of 1), and speed is 4 minus 3.0, so 1.0.
   */
  public static final DeferredItem<FallenStarAxeItem> FALLEN_STAR_AXE =
      ITEMS.register("fallen_star_axe",
          () -> new FallenStarAxeItem(FALLEN_STAR_TIER,
              new Item.Properties()
                  .attributes(AxeItem.createAttributes(FALLEN_STAR_TIER, 5.0F, -3.0F))
                  .rarity(Rarity.EPIC)));
  /**
   * Salt blocks use the same simple block item form as the ores.
   */
  public static final DeferredItem<BlockItem> FOSSIL_SALT_BLOCK_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.FOSSIL_SALT_BLOCK);
  public static final DeferredItem<BlockItem> RED_SALT_BLOCK_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.RED_SALT_BLOCK);
  public static final DeferredItem<BlockItem> SALT_LAMP_ITEM =
      ITEMS.registerSimpleBlockItem(ModBlocks.SALT_LAMP);
  /** Powdered salt; places as the salt dust block. */
  public static final DeferredItem<Item> SALT_POWDER =
      ITEMS.register("salt_powder",
          () -> new ItemNameBlockItem(ModBlocks.SALT_DUST.get(),
              new Item.Properties()));
  /**
   * Brine bottles stack to 16 rather than 64.
   */
  public static final DeferredItem<Item> BRINE_BOTTLE =
      ITEMS.register("brine_bottle",
          () -> new BrineBottleItem(new Item.Properties().stacksTo(16)));
  /**
   * The bucket places the source brine; craftRemainder leaves an empty bucket in the grid when it
   * is used in crafting. ModFluids points back at this holder, and the two sides meet only through
   * suppliers.
   */
  public static final DeferredItem<BucketItem> BRINE_BUCKET =
      ITEMS.register("brine_bucket",
          () -> new BucketItem(ModFluids.SOURCE_BRINE.get(),
              new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)));
  /**
   * Registered by hand with a plain BlockItem, like dead_mans_eye.
   */
  public static final DeferredItem<BlockItem> RAW_SILVER_BLOCK_ITEM =
      ITEMS.register("raw_silver_block",
          () -> new BlockItem(ModBlocks.RAW_SILVER_BLOCK.get(), new Item.Properties()));
  /**
   * The notebook and the notes use default properties, so they stack to 64 unless their item
   * classes change that.
   */
  public static final DeferredItem<AlchemistsNotebookItem> ALCHEMISTS_NOTEBOOK =
      ITEMS.register("alchemists_notebook",
          () -> new AlchemistsNotebookItem(new Item.Properties()));
  public static final DeferredItem<AlchemyNotesItem> ALCHEMY_NOTES =
      ITEMS.register("alchemy_notes",
          () -> new AlchemyNotesItem(new Item.Properties()));
  /**
   * The two ints are the egg's background and highlight tint colours in RGB.
   */
  public static final DeferredItem<SpawnEggItem> ILLUSIONER_SPAWN_EGG =
      ITEMS.register("illusioner_spawn_egg",
          () -> new SpawnEggItem(EntityType.ILLUSIONER, 0x959b9b, 0x264b91, new Item.Properties()));
}
