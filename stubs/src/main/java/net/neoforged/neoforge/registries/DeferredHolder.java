// Stand-in for NeoForge's DeferredHolder (host program, not rebuilt).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @SuppressWarnings("unchecked")
    private Holder.Reference<R> delegate() {
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        if (registry == null) throw new IllegalStateException("Registry not present for " + key);
        // Looks the entry up on every call in this stub, unlike NeoForge, which binds the holder
        // once and reuses it.
        return registry.getHolder(key).orElseThrow(() -> new NullPointerException("Registry Object not present: " + key));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) delegate().value(); }

    @Override
    public R value() { return get(); }

    public boolean isBound() {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
        return registry != null && registry.containsKey(key.location());
    }

    public ResourceLocation getId() { return key.location(); }

    public ResourceKey<R> getKey() { return key; }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean is(TagKey<R> tag) { return isBound() && delegate().is(tag); }

    @Override
    public boolean equals(Object o) {
        // Matches only other DeferredHolders in this stub, unlike NeoForge, where any reference
        // Holder with the same key is equal.
        return o instanceof DeferredHolder<?, ?> h && h.key == key;
    }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
