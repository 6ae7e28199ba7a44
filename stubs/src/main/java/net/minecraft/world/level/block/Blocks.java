// Stand-in for Minecraft's Blocks (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0F, 6.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0F, 1200.0F)));
    public static final Block CALCITE = register("calcite", new Block(Properties.of().strength(0.75F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5.0F, 6.0F)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().strength(0.5F)));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new CarvedPumpkinBlock(Properties.of().strength(1.0F)));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new CarvedPumpkinBlock(Properties.of().strength(1.0F).lightLevel(s -> 15)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100.0F)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100.0F).lightLevel(s -> 15)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().noCollission().replaceable().instabreak()));
    /**
     * A plain Block here, where the game uses its own soul fire class.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().replaceable().instabreak()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(Properties.of().strength(2.0F).noOcclusion()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(Properties.of().strength(2.0F).noOcclusion()));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().strength(3.5F)));
    public static final Block CAULDRON = register("cauldron", new CauldronBlock(Properties.of().strength(2.0F).noOcclusion()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(net.minecraft.world.level.biome.Biome.Precipitation.RAIN, net.minecraft.core.cauldron.CauldronInteraction.WATER, Properties.of().strength(2.0F).noOcclusion()));
    public static final Block COPPER_BLOCK = register("copper_block", new Block(Properties.of().strength(3.0F, 6.0F)));
    public static final Block EXPOSED_COPPER = register("exposed_copper", new Block(Properties.of().strength(3.0F, 6.0F)));
    public static final Block WEATHERED_COPPER = register("weathered_copper", new Block(Properties.of().strength(3.0F, 6.0F)));
    public static final Block OXIDIZED_COPPER = register("oxidized_copper", new Block(Properties.of().strength(3.0F, 6.0F)));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(Properties.of().strength(0.6F)));
    public static final Block BELL = register("bell", new BellBlock(Properties.of().strength(5.0F).noOcclusion()));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(Properties.of().noCollission().replaceable()));

    static {
        // Binds the fire tag by hand; in the game, tag contents come from data packs when the
        // world loads.
        BuiltInRegistries.BLOCK.bindTag(net.minecraft.tags.BlockTags.FIRE, java.util.List.of(FIRE.builtInRegistryHolder(), SOUL_FIRE.builtInRegistryHolder()));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
