// Stand-in for Minecraft's BlockTags (host program, not rebuilt).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> LEAVES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("leaves"));
    public static final TagKey<Block> DIRT = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("dirt"));
    public static final TagKey<Block> FIRE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("fire"));
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("stone_ore_replaceables"));
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("deepslate_ore_replaceables"));
    public static final TagKey<Block> FEATURES_CANNOT_REPLACE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("features_cannot_replace"));
    public static final TagKey<Block> GEODE_INVALID_BLOCKS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("geode_invalid_blocks"));
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("incorrect_for_iron_tool"));
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("incorrect_for_netherite_tool"));
}
