// Stand-in for Minecraft's MappedRegistry (host program, not rebuilt).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * This registry never freezes, so registration works at any time, whereas Minecraft's
     * MappedRegistry throws once it is frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        if (byId.containsKey(id.location()) && byId.get(id.location()).isBound()) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        Holder.Reference<T> ref = byId.computeIfAbsent(id.location(), k -> new Holder.Reference<>(id, null));
        ref.bind(value);
        byValue.put(value, ref);
        byIndex.add(value);
        return ref;
    }

    public Holder.Reference<T> reference(ResourceLocation id) {
        return byId.computeIfAbsent(id, k -> new Holder.Reference<>(ResourceKey.create(key, id), null));
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        return ref != null && ref.isBound() ? ref.value() : null;
    }

    @Override public T get(ResourceKey<T> id) { return get(id.location()); }

    @Override public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return getHolder(id.location()); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).filter(Holder.Reference::isBound);
    }

    @Override
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + id));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override public boolean containsKey(ResourceLocation id) { return get(id) != null; }

    /**
     * Also lists ids that reference() created but nothing registered, which get and containsKey
     * treat as absent; Minecraft's keySet holds only registered ids.
     */
    @Override public Set<ResourceLocation> keySet() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

    @Override public int getId(T value) { return byIndex.indexOf(value); }

    @Override public T byId(int id) { return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null; }

    @Override public Iterator<T> iterator() { return byIndex.iterator(); }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    @Override
    public void bindTag(TagKey<T> tag, Iterable<Holder<T>> members) {
        List<Holder<T>> list = new ArrayList<>();
        for (Holder<T> h : members) {
            list.add(h);
            if (h instanceof Holder.Reference<T> ref) ref.tags.add(tag);
        }
        tags.put(tag, new HolderSet.Named<>(tag, list));
    }

    @Override
    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> Optional.ofNullable(get(id)).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                value -> Optional.ofNullable(getKey(value)).map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + value)));
    }

    @Override
    public Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                holder -> holder.unwrapKey().map(k -> DataResult.success(k.location()))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key.location())));
    }
}
