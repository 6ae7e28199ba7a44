/*
 * Declares tag keys for blocks, items, fluids, biomes, damage types and entity types, with one
 * nested holder class per registry. A key only names a tag; its members come from data-pack tag
 * files with the same id, and a tag no data pack defines contains nothing, so checks against it
 * fail. Keys use three namespaces: newwind for this mod's own tags, c for the common convention
 * tags shared between mods, and forge for the older convention, plus one minecraft key. Each
 * nested class builds its keys through small helpers that fix the registry and namespace.
 */
package dev.belteria.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public final class ModTags {

    /**
     * It is private so the holder is never instantiated; every member is static.
     */
    private ModTags() {
        // static-holder class
    }

    // ------------------------------------------------------------------
    // Block Tags
    // ------------------------------------------------------------------

    public static final class Blocks {

        private Blocks() {
        }

        /**
         * This resolves to newwind:infection_replaceable in the block registry: mod() picks the
         * namespace and key() the registry, so each constant supplies only its path.
         */
        public static final TagKey<Block> INFECTION_REPLACEABLE =
                mod("infection_replaceable");

        public static final TagKey<Block> INFECTION_BLOCKS =
                mod("infection_blocks");

        public static final TagKey<Block> INFECTION_PLANTS =
                mod("infection_plants");

        public static final TagKey<Block> SLEEP_SHELTER =
                mod("sleep_shelter");

        /**
         * This has the same path as Items.C_ORES, yet it is a different tag. The registry is part
         * of a tag key, so the block and item tags named c:ores are filled by separate files.
         */
        public static final TagKey<Block> C_ORES =
                common("ores");

        /**
         * A slash nests the path, here c:ores/silver under c:ores, but the nesting is only part of
         * the id. Silver ores join the broader tag only if its file lists them.
         */
        public static final TagKey<Block> C_ORES_SILVER =
                common("ores/silver");
        public static final TagKey<Block> C_STORAGE_BLOCKS =
                common("storage_blocks");
        public static final TagKey<Block> C_STORAGE_BLOCKS_SILVER =
                common("storage_blocks/silver");
        public static final TagKey<Block> C_STORAGE_BLOCKS_RAW_SILVER =
                common("storage_blocks/raw_silver");
        /**
         * The forge key names a separate tag from the c key with the same path, so a check against
         * one does not see entries found only in the other.
         */
        public static final TagKey<Block> FORGE_ORES_SILVER =
                forge("ores/silver");
        public static final TagKey<Block> FORGE_STORAGE_BLOCKS_SILVER =
                forge("storage_blocks/silver");


        /**
         * Field initializers above can call these helpers because Java methods, unlike fields,
         * need no earlier declaration.
         */
        private static TagKey<Block> mod(String path) {
            return key("newwind", path);
        }

        private static TagKey<Block> common(String path) {
            return key("c", path);
        }

        private static TagKey<Block> forge(String path) {
            return key("forge", path);
        }

        /**
         * fromNamespaceAndPath throws on characters outside the allowed set, such as uppercase
         * letters. Every key is a static final, so a bad path would fail class initialization the
         * first time ModTags.Blocks is used.
         */
        private static TagKey<Block> key(String ns, String path) {
            return TagKey.create(Registries.BLOCK,
                    ResourceLocation.fromNamespaceAndPath(ns, path));
        }
    }

    // ------------------------------------------------------------------
    // Item Tags
    // ------------------------------------------------------------------

    public static final class Items {

        private Items() {
        }

        public static final TagKey<Item> IGNITE_ON_HIT_TORCHES =
                mod("ignite_on_hit_torches");

        // mobs can get certain types of equipment
        public static final TagKey<Item> MOB_GEAR_MELEE =
                mod("mob_gear/melee");

        /**
         * Each armor slot has its own tag, from newwind:mob_gear/helmet down to
         * newwind:mob_gear/boots.
         */
        public static final TagKey<Item> MOB_GEAR_HELMET =
                mod("mob_gear/helmet");
        public static final TagKey<Item> MOB_GEAR_CHESTPLATE =
                mod("mob_gear/chestplate");
        public static final TagKey<Item> MOB_GEAR_LEGGINGS =
                mod("mob_gear/leggings");
        public static final TagKey<Item> MOB_GEAR_BOOTS =
                mod("mob_gear/boots");
        /**
         * The cavalry set adds an offhand tag that the general mob gear set lacks.
         */
        public static final TagKey<Item> CAVALRY_MELEE =
                mod("cavalry/melee");
        public static final TagKey<Item> CAVALRY_OFFHAND =
                mod("cavalry/offhand");
        public static final TagKey<Item> CAVALRY_HELMET =
                mod("cavalry/helmet");
        public static final TagKey<Item> CAVALRY_CHESTPLATE =
                mod("cavalry/chestplate");
        public static final TagKey<Item> CAVALRY_LEGGINGS =
                mod("cavalry/leggings");
        public static final TagKey<Item> CAVALRY_BOOTS =
                mod("cavalry/boots");

        /**
         * Guard gear covers only a melee weapon and arrows, with no armor tags.
         */
        public static final TagKey<Item> GUARD_GEAR_MELEE =
                mod("guard_gear/melee");
        public static final TagKey<Item> GUARD_GEAR_ARROWS =
                mod("guard_gear/arrows");


        public static final TagKey<Item> C_ANTI_UNDEAD_WEAPONS =
                common("anti_undead_weapons");

        public static final TagKey<Item> C_TOOLS_SILVER =
                common("tools/silver");
        public static final TagKey<Item> C_WEAPONS_SILVER =
                common("weapons/silver");

        public static final TagKey<Item> C_TOOLS_HOLY =
                common("tools/holy");
        public static final TagKey<Item> C_WEAPONS_HOLY =
                common("weapons/holy");

        /**
         * As with the block tags, the broad c:ingots and the specific c:ingots/silver are
         * independent ids.
         */
        public static final TagKey<Item> C_INGOTS =
                common("ingots");
        public static final TagKey<Item> C_INGOTS_SILVER =
                common("ingots/silver");
        public static final TagKey<Item> C_NUGGETS =
                common("nuggets");
        public static final TagKey<Item> C_NUGGETS_SILVER =
                common("nuggets/silver");
        public static final TagKey<Item> C_RAW_MATERIALS =
                common("raw_materials");
        public static final TagKey<Item> C_RAW_MATERIALS_SILVER =
                common("raw_materials/silver");
        public static final TagKey<Item> C_ORES =
                common("ores");
        public static final TagKey<Item> C_ORES_SILVER =
                common("ores/silver");
        /**
         * Only the silver storage block has an item key here, while Blocks also declares the broad
         * c:storage_blocks and the raw silver key.
         */
        public static final TagKey<Item> C_STORAGE_BLOCKS_SILVER =
                common("storage_blocks/silver");
        public static final TagKey<Item> C_MELEE_WEAPONS =
                common("melee_weapons");
        public static final TagKey<Item> C_SWORDS =
                common("swords");

        public static final TagKey<Item> C_BOTTLES =
                common("bottles");
        public static final TagKey<Item> C_DRINKS =
                common("drinks");

        // Legacy Forge tags
        public static final TagKey<Item> FORGE_INGOTS_SILVER =
                forge("ingots/silver");
        /**
         * These are forge-namespace twins of the c silver keys above, and they are filled
         * separately.
         */
        public static final TagKey<Item> FORGE_NUGGETS_SILVER =
                forge("nuggets/silver");
        public static final TagKey<Item> FORGE_RAW_MATERIALS_SILVER =
                forge("raw_materials/silver");
        /**
         * This is built with key() directly because no helper uses the minecraft namespace; it
         * resolves to minecraft:tools/golden.
         */
        public static final TagKey<Item> MINECRAFT_TOOLS_GOLDEN =
                key("minecraft", "tools/golden");

        // helpers
        private static TagKey<Item> mod(String path) {
            return key("newwind", path);
        }

        private static TagKey<Item> common(String path) {
            return key("c", path);
        }

        private static TagKey<Item> forge(String path) {
            return key("forge", path);
        }

        /**
         * This matches Blocks.key except for Registries.ITEM; the registry argument keeps block
         * and item tags with the same path apart.
         */
        private static TagKey<Item> key(String ns, String path) {
            return TagKey.create(Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath(ns, path));
        }
    }

    // ------------------------------------------------------------------
    // Fluid Tags
    // ------------------------------------------------------------------

    public static final class Fluids {

        private Fluids() {
        }

        /**
         * Fluids has only this key, so it is built inline; it resolves to the fluid tag c:brine.
         */
        public static final TagKey<Fluid> C_BRINE =
                TagKey.create(
                        Registries.FLUID,
                        ResourceLocation.fromNamespaceAndPath("c", "brine")
                );
    }

    // ------------------------------------------------------------------
    // Biome Tags
    // ------------------------------------------------------------------

    public static final class Biomes {

        private Biomes() {
        }

        public static final TagKey<Biome> HAS_DEAD_MANS_EYE =
                mod("has_dead_mans_eye");

        // Entity spawning control for underground strays
        public static final TagKey<Biome> UNDERGROUND_STRAY =
                mod("underground_stray_biomes");

        // Animal spawn tags

        public static final TagKey<Biome> ANIMAL_OVERWORLD =
                mod("animal_overworld_biomes");

        /**
         * Each of four animals has a primary and a secondary biome tag, eight keys in all, beside
         * the broader animal_overworld_biomes.
         */
        public static final TagKey<Biome> PRIMARY_CHICKEN =
                mod("primary_chicken_biomes");
        public static final TagKey<Biome> PRIMARY_COW =
                mod("primary_cow_biomes");
        public static final TagKey<Biome> PRIMARY_PIG =
                mod("primary_pig_biomes");
        public static final TagKey<Biome> PRIMARY_SHEEP =
                mod("primary_sheep_biomes");
        public static final TagKey<Biome> SECONDARY_CHICKEN =
                mod("secondary_chicken_biomes");
        public static final TagKey<Biome> SECONDARY_COW =
                mod("secondary_cow_biomes");
        public static final TagKey<Biome> SECONDARY_PIG =
                mod("secondary_pig_biomes");
        public static final TagKey<Biome> SECONDARY_SHEEP =
                mod("secondary_sheep_biomes");

        /**
         * Biomes uses only the newwind namespace, so its one helper takes the path alone and fixes
         * both registry and namespace.
         */
        private static TagKey<Biome> mod(String path) {
            return TagKey.create(Registries.BIOME,
                    ResourceLocation.fromNamespaceAndPath("newwind", path));
        }
    }

    // ------------------------------------------------------------------
    // Damage Types
    // ------------------------------------------------------------------

    public static final class DamageTypes {

        private DamageTypes() {
        }

        /**
         * This resolves to newwind:ability_damage in the damage type registry; a damage source
         * matches when its type is listed in that tag's file.
         */
        public static final TagKey<DamageType> ABILITY_DAMAGE =
                mod("ability_damage");

        private static TagKey<DamageType> mod(String path) {
            return TagKey.create(Registries.DAMAGE_TYPE,
                    ResourceLocation.fromNamespaceAndPath("newwind", path));
        }
    }

    // ------------------------------------------------------------------
    // Entity Types
    // ------------------------------------------------------------------

    public static final class Entities {

        private Entities() {
        }

        /**
         * EntityType<?> is used because the registry holds types for every entity class.
         */
        public static final TagKey<EntityType<?>> AFFECTED_BASE_MOBS =
                mod("affected_base_mobs");

        public static final TagKey<EntityType<?>> SILVER_ARMED_GUARDS =
                mod("silver_armed_guards");

        private static TagKey<EntityType<?>> mod(String path) {
            return TagKey.create(Registries.ENTITY_TYPE,
                    ResourceLocation.fromNamespaceAndPath("newwind", path));
        }
    }
}
