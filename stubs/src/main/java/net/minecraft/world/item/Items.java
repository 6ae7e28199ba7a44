// Stand-in for Minecraft's Items (host program, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(1, 1.2F))));
    public static final Item BEETROOT_SOUP = register("beetroot_soup", new Item(new Item.Properties().stacksTo(1).component(DataComponents.FOOD, new FoodProperties(6, 7.2F))));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item BOWL = register("bowl", new Item(new Item.Properties()));
    /**
     * BUCKET and MILK_BUCKET are plain Items here, so neither fills, empties nor clears effects as
     * Minecraft's bucket classes do.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item CAULDRON = register("cauldron", new BlockItem(Blocks.CAULDRON, new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(2, 0.4F))));
    public static final Item COPPER_BLOCK = register("copper_block", new BlockItem(Blocks.COPPER_BLOCK, new Item.Properties()));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    /**
     * ELYTRA, FISHING_ROD and SHIELD are plain Items with only durability set, unlike Minecraft's
     * own subclass for each.
     */
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432)));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item EXPOSED_COPPER = register("exposed_copper", new BlockItem(Blocks.EXPOSED_COPPER, new Item.Properties()));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().durability(64)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item GOAT_HORN = register("goat_horn", new Item(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(Tiers.GOLD, new Item.Properties().attributes(AxeItem.createAttributes(Tiers.GOLD, 6.0F, -3.0F))));
    /**
     * The golden hoe, pickaxe and shovel are plain Items with no tier or durability here, where
     * Minecraft uses tiered tool classes.
     */
    public static final Item GOLDEN_HOE = register("golden_hoe", new Item(new Item.Properties()));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item(new Item.Properties()));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new Item(new Item.Properties()));
    public static final Item GOLDEN_SWORD = register("golden_sword", new SwordItem(Tiers.GOLD, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.GOLD, 3, -2.4F))));
    public static final Item GUNPOWDER = register("gunpowder", new Item(new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties().attributes(AxeItem.createAttributes(Tiers.IRON, 6.0F, -3.1F))));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));
    public static final Item JACK_O_LANTERN = register("jack_o_lantern", new BlockItem(Blocks.JACK_O_LANTERN, new Item.Properties()));
    /**
     * Splash and lingering potions use the drinkable PotionItem here, where Minecraft makes them
     * thrown items.
     */
    public static final Item LINGERING_POTION = register("lingering_potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().durability(500)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item NETHER_WART = register("nether_wart", new Item(new Item.Properties()));
    public static final Item OXIDIZED_COPPER = register("oxidized_copper", new BlockItem(Blocks.OXIDIZED_COPPER, new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().durability(336)));
    public static final Item SPLASH_POTION = register("splash_potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(Tiers.STONE, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.STONE, 3, -2.4F))));
    public static final Item SUGAR = register("sugar", new Item(new Item.Properties()));
    public static final Item TIPPED_ARROW = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WEATHERED_COPPER = register("weathered_copper", new BlockItem(Blocks.WEATHERED_COPPER, new Item.Properties()));
    public static final Item WHITE_BANNER = register("white_banner", new BannerItem(new Item.Properties().stacksTo(16)));
    public static final Item WITHER_ROSE = register("wither_rose", new Item(new Item.Properties()));

    static {
        for (String material : new String[] {"leather", "golden", "chainmail", "iron", "diamond"}) {
            // Armor is plain unstackable Items here with no material, slot or durability, unlike
            // Minecraft's ArmorItem.
            for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) register(material + "_" + piece, new Item(new Item.Properties().stacksTo(1)));
        }
        // These tags are bound in code to just these swords and axes, while Minecraft fills them
        // from data pack files covering every tier.
        BuiltInRegistries.ITEM.bindTag(net.minecraft.tags.ItemTags.SWORDS, java.util.stream.Stream.of(GOLDEN_SWORD, IRON_SWORD, STONE_SWORD).map(Item::builtInRegistryHolder).toList());
        BuiltInRegistries.ITEM.bindTag(net.minecraft.tags.ItemTags.AXES, java.util.stream.Stream.of(GOLDEN_AXE, IRON_AXE).map(Item::builtInRegistryHolder).toList());
    }

    private static <T extends Item> T register(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
