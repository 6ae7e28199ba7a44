/*
 * Entry point of the mod, built by the loader with the mod event bus and container. The
 * constructor migrates and registers the server config, attaches the deferred registers to the mod
 * bus, and subscribes setup, network, creative-tab and client-only listeners. Brewing recipes and
 * datapack sync go on the game bus instead. Common setup installs mob tick handling at once and
 * queues the world-facing tweaks for the main thread: fire flammability, the lava–brine
 * interaction, compost chances and moon phase compatibility.
 */
package dev.belteria.newwind;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.client.AlchemyIngredientHintHandler;
import dev.belteria.newwind.client.ClientSetupEventHandler;
import dev.belteria.newwind.client.ColorEventHandler;
import dev.belteria.newwind.client.SaltedItemDecoratorEventHandler;
import dev.belteria.newwind.client.renderer.SecondaryWeaponLayerRegistrar;
import dev.belteria.newwind.compat.MoonPhaseCompat;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.event.CauldronSetupEventHandler;
import dev.belteria.newwind.event.MobTickRegistrar;
import dev.belteria.newwind.event.ModCreativeTabsEventHandler;
import dev.belteria.newwind.network.AlchemyNetwork;
import dev.belteria.newwind.registry.ModBiomeModifierTypes;
import dev.belteria.newwind.registry.ModBlockEntities;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModCreativeTabs;
import dev.belteria.newwind.registry.ModDataComponents;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModEntities;
import dev.belteria.newwind.registry.ModFeatures;
import dev.belteria.newwind.registry.ModFluids;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModLootModifiers;
import dev.belteria.newwind.registry.ModPois;
import dev.belteria.newwind.registry.ModPotions;
import dev.belteria.newwind.registry.ModRecipeSerializers;
import dev.belteria.newwind.util.InfectionSupport;
import dev.belteria.newwind.util.MoonPhaseHelper;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

@Mod(NewWind.MODID)
public class NewWind {
    public static final String MODID = "newwind";

    public NewWind(IEventBus modEventBus, ModContainer modContainer) {
        // Move the config from its legacy location into the newwind/ folder
        // before the config is registered.
        NewWindConfig.migrateLegacyPathIfNeeded();
        // SERVER makes this a per-world config; the relative name places the file in the newwind/
        // subfolder.
        modContainer.registerConfig(ModConfig.Type.SERVER, NewWindConfig.SERVER_SPEC, "newwind/newwind-server.toml");

        // Register deferred registers on the mod bus
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModRecipeSerializers.SERIALIZERS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModPois.POI_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModPotions.POTIONS.register(modEventBus);
        // Fluid types and fluids are separate registries, so both deferred registers are attached;
        // the brine type used in common setup comes from FLUID_TYPES.
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModLootModifiers.LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
        ModBiomeModifierTypes.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);

        // Event listeners
        modEventBus.addListener(NewWind::commonSetup);
        modEventBus.addListener(CauldronSetupEventHandler::onCommonSetup);
        modEventBus.addListener(ModCreativeTabsEventHandler::buildTabContents);

        // Payload registration is a mod-bus event, while the datapack sync hook below is a
        // game-bus event, so the network class is subscribed on both buses.
        modEventBus.addListener(AlchemyNetwork::registerPayloads);

        // Brewing mixes are registered through a game-bus event, not a mod-bus one, so this
        // listener goes on NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(this::onRegisterBrewingRecipes);
        NeoForge.EVENT_BUS.addListener(AlchemyNetwork::onDatapackSync);

        // Client-only listeners and the config screen are wired only on the physical client, so a
        // dedicated server never references these client classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(ColorEventHandler::registerBlockColors);
            modEventBus.addListener(ClientSetupEventHandler::onClientSetup);
            modEventBus.addListener(SaltedItemDecoratorEventHandler::onRegisterDecorations);
            modEventBus.addListener(AlchemyIngredientHintHandler::onRegisterDecorations);
            modEventBus.addListener(ClientSetupEventHandler::onRegisterClientExtensions);
            modEventBus.addListener(SecondaryWeaponLayerRegistrar::onAddLayers);
            ClientSetupEventHandler.registerConfigScreen(modContainer);
        }
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // Runs directly in the setup listener, outside enqueueWork, unlike everything below.
        MobTickRegistrar.register();

        // Common setup listeners can run in parallel with other mods, so changes to shared vanilla
        // tables (fire, fluid interactions, the composter map) are deferred to the main thread.
        event.enqueueWork(() -> {
            // The cast is needed because Blocks.FIRE is declared as a plain Block.
            InfectionSupport.registerFlammability((FireBlock) Blocks.FIRE);

            // When lava meets brine, the lambda receives the lava's fluid state: a lava source
            // becomes obsidian and flowing lava becomes cobblestone, the same outcome as vanilla
            // lava meeting water.
            FluidInteractionRegistry.addInteraction(
                    NeoForgeMod.LAVA_TYPE.value(),
                    new FluidInteractionRegistry.InteractionInformation(
                            ModFluids.BRINE_TYPE.get(),
                            state -> state.isSource()
                                    ? Blocks.OBSIDIAN.defaultBlockState()
                                    : Blocks.COBBLESTONE.defaultBlockState()));

            // Each value is the chance that one inserted item raises the composter level: 0.65 for
            // the bramble flower and DEAD_MANS_EYE item, 0.3 for the two grasses, matching
            // vanilla's flower and grass chances.
            ComposterBlock.COMPOSTABLES.put(ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get().asItem(), 0.65f);
            ComposterBlock.COMPOSTABLES.put(ModItems.DEAD_MANS_EYE_ITEM.get().asItem(), 0.65f);
            ComposterBlock.COMPOSTABLES.put(ModItems.INFECTION_GRASS_ITEM.get().asItem(), 0.3f);
            ComposterBlock.COMPOSTABLES.put(ModItems.SHORT_INFECTION_GRASS_ITEM.get().asItem(), 0.3f);

            // Moon phases provided by other mods, each active only when that mod is loaded.
            MoonPhaseHelper.registerCustomPhase(
                "sereneseasons:blood_moon",
                "sereneseasons",
                MoonPhaseCompat::sereneSeasonsBloodMoon);
            MoonPhaseHelper.registerCustomPhase(
                "mysticalworld:enchant_moon",
                "mysticalworld",
                MoonPhaseCompat::mysticalWorldEnchantMoon);
            MoonPhaseHelper.registerCustomPhase(
                "enhancedcelestials:blood_moon",
                "enhancedcelestials",
                MoonPhaseCompat::enhancedCelestialsBloodMoon);
            MoonPhaseHelper.registerCustomPhase(
                "bloodmoon:blood_moon",
                "bloodmoon",
                MoonPhaseCompat::bloodMoonModNight);
            // Unlike the four calls above, this registers a resolver rather than one fixed phase
            // id, and its mod-id argument differs from its first argument.
            MoonPhaseHelper.registerCustomPhaseResolver(
                "enhancedcelestials2",
                "enhancedcelestials2core",
                MoonPhaseCompat::enhancedCelestials2EventMatches);
        });
    }

    /**
     * Each addMix takes the input potion, then the ingredient, then the output. Redstone extends
     * and glowstone strengthens, as in vanilla: Awkward plus the bramble flower gives
     * SCENT_OF_ETERNAL_PEACE, and redstone then gives its long form. The base DEAD_MANS_POISON mix
     * is added after its redstone extension. Mixes are matched by input potion and ingredient, so
     * the order here does not matter.
     */
    private void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        event.getBuilder().addMix(Potions.POISON, Items.GLISTERING_MELON_SLICE, ModPotions.POISON_RESISTANCE_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, Items.WITHER_ROSE, ModPotions.WITHER_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get(), ModPotions.SCENT_OF_ETERNAL_PEACE);
        event.getBuilder().addMix(ModPotions.SCENT_OF_ETERNAL_PEACE, Items.REDSTONE, ModPotions.SCENT_OF_ETERNAL_PEACE_LONG);
        event.getBuilder().addMix(ModPotions.DEAD_MANS_POISON_POTION, Items.REDSTONE, ModPotions.LONG_DEAD_MANS_POISON_POTION);
        event.getBuilder().addMix(ModPotions.POISON_RESISTANCE_POTION, Items.REDSTONE, ModPotions.LONG_POISON_RESISTANCE_POTION);
        event.getBuilder().addMix(ModPotions.WITHER_POTION, Items.REDSTONE, ModPotions.LONG_WITHER_POTION);
        event.getBuilder().addMix(ModPotions.WITHER_POTION, Items.GLOWSTONE_DUST, ModPotions.STRONG_WITHER_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, ModItems.DEAD_MANS_EYE_ITEM.get(), ModPotions.DEAD_MANS_POISON_POTION);
    }
}
