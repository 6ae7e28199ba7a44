// Stand-in for Minecraft's HolderLookup (host program, not rebuilt).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface RegistryLookup<T> extends HolderLookup<T> {}

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) { return this.<T>lookupOrThrow(ResourceKey.createRegistryKey(key.registry())).getOrThrow(key); }

        /**
         * Returns ops unwrapped; Minecraft wraps them in RegistryOps.
         */
        default <V> com.mojang.serialization.DynamicOps<V> createSerializationContext(com.mojang.serialization.DynamicOps<V> ops) { return ops; }
    }
}
