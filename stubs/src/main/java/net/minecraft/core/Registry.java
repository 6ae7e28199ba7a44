// Stand-in for Minecraft's Registry (host program, not rebuilt).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    Optional<T> getOptional(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    int getId(T value);

    T byId(int id);

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    void bindTag(TagKey<T> tag, Iterable<Holder<T>> members);

    Codec<T> byNameCodec();

    default java.util.stream.Stream<Holder.Reference<T>> holders() { return keySet().stream().map(id -> getHolder(id).orElseThrow()); }

    Codec<Holder<T>> holderByNameCodec();

    static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <T, V extends T> V register(Registry<T> registry, String id, V value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
