// Stand-in for Minecraft's RegistryCodecs (host program, not rebuilt).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class RegistryCodecs {
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        return new Codec<>() {
            public <T> DataResult<HolderSet<E>> parse(DynamicOps<T> ops, T in) {
                HolderGetter<E> getter = ops instanceof RegistryOps<T> r ? r.<E>getter(key).orElse(null) : null;
                if (getter == null) return DataResult.error(() -> "Can't access registry " + key.location());
                String id = ops.getStringValue(in).result().orElse(null);
                if (id != null && id.startsWith("#")) {
                    return getter.get(TagKey.create(key, ResourceLocation.parse(id.substring(1))))
                            .<DataResult<HolderSet<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown tag " + id));
                }
                Codec<Holder<E>> holder = Codec.STRING.comapFlatMap(s -> getter.get(ResourceKey.create(key, ResourceLocation.parse(s)))
                        .<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element " + s)), h -> "");
                return id != null ? holder.parse(ops, in).map(h -> HolderSet.direct(List.of(h))) : holder.listOf().parse(ops, in).map(HolderSet::direct);
            }

            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, HolderSet<E> set) {
                if (set instanceof HolderSet.Named<E> named) return DataResult.success(ops.createString("#" + named.key().location()));
                List<T> ids = new ArrayList<>();
                for (Holder<E> h : set) {
                    if (h.unwrapKey().isEmpty()) return DataResult.error(() -> "Unregistered holder in " + key.location());
                    ids.add(ops.createString(h.unwrapKey().get().location().toString()));
                }
                // Always writes a list, even for one element; Minecraft writes a lone element as a
                // bare string.
                return DataResult.success(ops.createList(ids));
            }
        };
    }
}
