/*
 * Lists the mod's items for the creative inventory in two shapes: a flat list of ItemStacks for
 * the mod's own tab, and per vanilla tab a list of item or block holders. The own-tab list is four
 * ordered sections followed by each potion in three bottle forms. The lists are built at class
 * load but hold suppliers that are resolved only when a stack is made, so the public methods are
 * valid only after item, block and potion registration.
 */
package dev.belteria.newwind.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Inventory of this mod's items for the creative tabs. {@link #modTabContents()} builds the mod's
 * own Creative Inventory group; {@link #vanillaTab} returns the mod items appended to one of
 * Minecraft's own tabs.
 */
public final class ModItemGroups {
  private ModItemGroups() {}

  // Sections of the mod's creative tab. Order within each drives the Creative Inventory layout.
  private static final List<Supplier<? extends ItemLike>> MATERIALS = List.of(
      ModItems.RAW_SILVER, ModItems.SILVER_INGOT, ModItems.SILVER_NUGGET,
      ModItems.STAR_FRAGMENT_TOP, ModItems.STAR_FRAGMENT_BOTTOM, ModItems.STAR_FRAGMENT_LEFT, ModItems.STAR_FRAGMENT_RIGHT,
      ModItems.STAR_BASE, ModItems.SALT_POWDER);
  /**
   * Weapons, tools and the brine containers make up the second section.
   */
  private static final List<Supplier<? extends ItemLike>> GEAR = List.of(
      ModItems.SILVER_SWORD, ModItems.SILVER_AXE, ModItems.FALLEN_STAR_AXE,
      ModItems.BRINE_BUCKET, ModItems.BRINE_BOTTLE,
      ModItems.ALCHEMISTS_NOTEBOOK, ModItems.ALCHEMY_NOTES,
      ModItems.SILVER_ARROW);
  /**
   * Block items follow the gear section.
   */
  private static final List<Supplier<? extends ItemLike>> BLOCKS = List.of(
      ModItems.SILVER_ORE_ITEM, ModItems.DEEPSLATE_SILVER_ORE_ITEM, ModItems.SILVER_BLOCK_ITEM,
      ModItems.AROMATIC_CANDLE_ITEM,
      ModItems.CORRUPTED_ELYTRA,
      ModItems.RAW_SILVER_BLOCK_ITEM,
      ModItems.FOSSIL_SALT_BLOCK_ITEM, ModItems.RED_SALT_BLOCK_ITEM, ModItems.SALT_LAMP_ITEM);
  /**
   * Infection blocks close the item part of the tab, before the potions.
   */
  private static final List<Supplier<? extends ItemLike>> INFECTION = List.of(
      ModItems.DORMANT_INCUBATOR_ITEM, ModItems.ACTIVE_INCUBATOR_ITEM,
      ModItems.INFECTION_VINE_ITEM, ModItems.INFECTION_BLOCK_ITEM, ModItems.INFECTION_SPORES_ITEM,
      ModItems.INFECTION_HANGING_VINE_ITEM, ModItems.INFECTION_BRAMBLE_SPROUT_ITEM, ModItems.INFECTION_BRAMBLE_ITEM,
      ModItems.INFECTION_GRASS_ITEM, ModItems.SHORT_INFECTION_GRASS_ITEM, ModItems.DEAD_MANS_EYE_ITEM,
      ModItems.INFECTION_BRAMBLE_FLOWER_ITEM, ModItems.ILLUSIONER_SPAWN_EGG);

  /**
   * Each of these potions is expanded into every form in POTION_FORMS.
   */
  private static final List<DeferredHolder<Potion, Potion>> POTIONS = List.of(
      ModPotions.DEAD_MANS_POISON_POTION, ModPotions.POISON_RESISTANCE_POTION,
      ModPotions.WITHER_POTION, ModPotions.SCENT_OF_ETERNAL_PEACE);
  /**
   * This order gives plain, splash, then lingering for each potion, so 4 potions times 3 forms
   * yields 12 stacks after the item sections.
   */
  private static final List<Item> POTION_FORMS = List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION);

  // Mod items appended to existing Minecraft tabs, in append order.
  private static final Map<ResourceKey<CreativeModeTab>, List<Supplier<? extends ItemLike>>> VANILLA_TABS = buildVanillaTabs();

  /**
   * Map.copyOf returns an immutable map whose iteration order is unspecified, so the LinkedHashMap
   * order is lost and only lookup by key matters; the order inside each list is kept. An item may
   * sit in several tabs, for example SILVER_AXE in both COMBAT and TOOLS_AND_UTILITIES.
   */
  private static Map<ResourceKey<CreativeModeTab>, List<Supplier<? extends ItemLike>>> buildVanillaTabs() {
    Map<ResourceKey<CreativeModeTab>, List<Supplier<? extends ItemLike>>> tabs = new LinkedHashMap<>();
    tabs.put(CreativeModeTabs.INGREDIENTS, List.of(
        ModItems.RAW_SILVER, ModItems.SILVER_INGOT, ModItems.SILVER_NUGGET,
        ModItems.STAR_FRAGMENT_TOP, ModItems.STAR_FRAGMENT_BOTTOM, ModItems.STAR_FRAGMENT_LEFT, ModItems.STAR_FRAGMENT_RIGHT,
        ModItems.STAR_BASE,
        ModItems.ALCHEMISTS_NOTEBOOK, ModItems.ALCHEMY_NOTES));
    tabs.put(CreativeModeTabs.COMBAT, List.of(
        ModItems.SILVER_SWORD, ModItems.SILVER_AXE, ModItems.FALLEN_STAR_AXE, ModItems.SILVER_ARROW));
    // Block holders fit alongside item holders because blocks are ItemLike.
    tabs.put(CreativeModeTabs.NATURAL_BLOCKS, List.of(
        ModBlocks.SILVER_ORE, ModBlocks.DEEPSLATE_SILVER_ORE,
        ModItems.INFECTION_VINE_ITEM, ModItems.INFECTION_BLOCK_ITEM, ModItems.DEAD_MANS_EYE_ITEM));
    tabs.put(CreativeModeTabs.BUILDING_BLOCKS, List.of(
        ModBlocks.SILVER_BLOCK));
    tabs.put(CreativeModeTabs.FUNCTIONAL_BLOCKS, List.of(
        ModBlocks.AROMATIC_CANDLE,
        ModItems.DORMANT_INCUBATOR_ITEM, ModItems.ACTIVE_INCUBATOR_ITEM));
    tabs.put(CreativeModeTabs.TOOLS_AND_UTILITIES, List.of(
        ModItems.CORRUPTED_ELYTRA,
        ModItems.SILVER_AXE, ModItems.FALLEN_STAR_AXE,
        ModItems.ALCHEMISTS_NOTEBOOK, ModItems.ALCHEMY_NOTES));
    tabs.put(CreativeModeTabs.SPAWN_EGGS, List.of(
        ModItems.ILLUSIONER_SPAWN_EGG));
    return Map.copyOf(tabs);
  }

  /** Mod items for a given vanilla tab, or empty if it adds none. */
  public static List<Supplier<? extends ItemLike>> vanillaTab(ResourceKey<CreativeModeTab> key) {
    // Returns the shared immutable list, or an empty immutable list for tabs with no mod items, so
    // callers never get null and must not modify the result.
    return VANILLA_TABS.getOrDefault(key, List.of());
  }

  /** Curated contents for the mod's own creative tab. */
  public static List<ItemStack> modTabContents() {
    // Resolves every supplier on each call and returns a new mutable list of fresh stacks.
    List<ItemStack> out = new ArrayList<>();
    // The section order here sets the tab layout: materials, gear, blocks, infection.
    for (List<Supplier<? extends ItemLike>> group : List.of(MATERIALS, GEAR, BLOCKS, INFECTION)) {
      for (Supplier<? extends ItemLike> item : group) {
        // Each entry becomes a stack of count one.
        out.add(new ItemStack(item.get()));
      }
    }
    // Each mod potion in every bottle form.
    for (DeferredHolder<Potion, Potion> potion : POTIONS) {
      for (Item form : POTION_FORMS) {
        // Wraps the potion holder in PotionContents on the given bottle item; for example
        // SPLASH_POTION with WITHER_POTION gives a splash wither potion stack.
        out.add(PotionContents.createItemStack(form, potion));
      }
    }
    return out;
  }

}
