// Stand-in for Minecraft's RegistryAccess (host program, not rebuilt).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /**
     * Fills a fixed set: the built-in registries plus biomes, two structures, four enchantments
     * and DamageSources.TYPES. Minecraft's registry access holds every entry its data packs load.
     */
    public RegistryAccess() {
        BuiltInRegistries.REGISTRY.forEach(r -> registries.put(r.key(), r));
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        Biomes.bootstrap(biomes);
        add(biomes);
        MappedRegistry<net.minecraft.world.level.levelgen.structure.Structure> structures = new MappedRegistry<>(Registries.STRUCTURE);
        structures.register(net.minecraft.world.level.levelgen.structure.BuiltinStructures.SWAMP_HUT, new net.minecraft.world.level.levelgen.structure.Structure());
        structures.register(net.minecraft.world.level.levelgen.structure.BuiltinStructures.WOODLAND_MANSION, new net.minecraft.world.level.levelgen.structure.Structure());
        add(structures);
        MappedRegistry<net.minecraft.world.item.enchantment.Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        enchantments.register(net.minecraft.world.item.enchantment.Enchantments.FIRE_PROTECTION, new net.minecraft.world.item.enchantment.Enchantment());
        enchantments.register(net.minecraft.world.item.enchantment.Enchantments.SHARPNESS, new net.minecraft.world.item.enchantment.Enchantment());
        enchantments.register(net.minecraft.world.item.enchantment.Enchantments.POWER, new net.minecraft.world.item.enchantment.Enchantment());
        enchantments.register(net.minecraft.world.item.enchantment.Enchantments.SMITE, new net.minecraft.world.item.enchantment.Enchantment());
        add(enchantments);
        add(net.minecraft.world.damagesource.DamageSources.TYPES);
    }

    public Iterable<Registry<?>> registries() { return registries.values(); }

    public <V> net.minecraft.resources.RegistryOps<V> createSerializationContext(com.mojang.serialization.DynamicOps<V> ops) { return net.minecraft.resources.RegistryOps.create(ops, this); }

    public <T> void add(Registry<T> registry) {
        registries.put(registry.key(), registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }

    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = registryOrThrow(key);
        return new HolderLookup.RegistryLookup<>() {
            public Optional<Holder.Reference<T>> get(ResourceKey<T> id) { return registry.getHolder(id); }

            public Optional<HolderSet.Named<T>> get(net.minecraft.tags.TagKey<T> tag) { return registry.getTag(tag); }
        };
    }
}
