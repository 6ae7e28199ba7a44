package dev.belteria.newwind.datagen;

import dev.belteria.newwind.registry.ModTrimMaterials;
import dev.belteria.newwind.worldgen.ModBiomeModifiers;
import dev.belteria.newwind.worldgen.ModConfiguredFeatures;
import dev.belteria.newwind.worldgen.ModPlacedFeatures;

import java.util.Set;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Data generation: writes the worldgen entries and the silver trim material as data-pack JSON
 * under the "newwind" namespace. Each bootstrap looks up entries of the registries added before
 * it, so configured features come first, then placed features, then the biome modifiers.
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
public final class DataGenerators {
    private DataGenerators() {}

    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.CONFIGURED_FEATURE, ModConfiguredFeatures::bootstrap)
            .add(Registries.PLACED_FEATURE, ModPlacedFeatures::bootstrap)
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap)
            .add(Registries.TRIM_MATERIAL, ModTrimMaterials::bootstrap);

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        event.getGenerator().addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(
                event.getGenerator().getPackOutput(), event.getLookupProvider(), BUILDER, Set.of("newwind")));
    }
}
