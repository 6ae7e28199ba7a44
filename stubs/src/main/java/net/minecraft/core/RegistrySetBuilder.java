// Stand-in for Minecraft's RegistrySetBuilder (host program, not rebuilt).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() { return entries.stream().<ResourceKey<? extends Registry<?>>>map(Entry::key).toList(); }

    /**
     * Each entry's registry is added to the given access and filled in place, and that same access
     * is returned; Minecraft's builder instead returns a separate lookup provider and leaves the
     * access untouched.
     */
    public RegistryAccess build(RegistryAccess access) {
        entries.forEach(e -> e.build(access));
        return access;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void build(RegistryAccess access) {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            access.add(registry);
            bootstrap.run(new BootstrapContext<>() {
                public Holder.Reference<T> register(ResourceKey<T> id, T value) { return registry.register(id, value); }

                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> other) {
                    HolderGetter<S> getter = access.lookupOrThrow(other);
                    return new HolderGetter<>() {
                        public Optional<Holder.Reference<S>> get(ResourceKey<S> id) { return getter.get(id); }

                        public Optional<HolderSet.Named<S>> get(TagKey<S> tag) { return Optional.of(getter.get(tag).orElseGet(() -> new HolderSet.Named<>(tag, List.of()))); }
                    };
                }
            });
        }
    }
}
