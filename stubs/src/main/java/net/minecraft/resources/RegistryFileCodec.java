// Stand-in for Minecraft's RegistryFileCodec (host program, not rebuilt).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFileCodec {
    private RegistryFileCodec() {}

    public static <E> Codec<Holder<E>> create(ResourceKey<? extends Registry<E>> key, Codec<E> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<Holder<E>> parse(DynamicOps<T> ops, T in) {
                String id = ops.getStringValue(in).result().orElse(null);
                if (id == null) return elementCodec.parse(ops, in).map(Holder::direct);
                if (!(ops instanceof RegistryOps<T> r)) return DataResult.error(() -> "Can't access registry " + key.location());
                return r.<E>getter(key).flatMap(g -> g.get(ResourceKey.create(key, ResourceLocation.parse(id))))
                        .<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown " + key.location() + ": " + id));
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Holder<E> holder) {
                // Writes the key's id under any ops, where Minecraft writes an id only through
                // RegistryOps and otherwise encodes the element.
                return holder.unwrapKey().map(k -> DataResult.success(ops.createString(k.location().toString())))
                        .orElseGet(() -> elementCodec.encodeStart(ops, holder.value()));
            }
        };
    }
}
