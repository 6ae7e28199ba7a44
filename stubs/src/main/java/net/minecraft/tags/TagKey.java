// Stand-in for Minecraft's TagKey (host program, not rebuilt).
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * The game interns tag keys so equal ones are one object; here each call gives a new,
     * value-equal record.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.CODEC.xmap(id -> create(registry, id), TagKey::location);
    }

    public static <T> Codec<TagKey<T>> hashedCodec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.comapFlatMap(s -> {
            ResourceLocation id = s.startsWith("#") ? ResourceLocation.tryParse(s.substring(1)) : null;
            return id != null ? DataResult.success(create(registry, id)) : DataResult.error(() -> "Not a tag id: " + s);
        }, t -> "#" + t.location());
    }

    public boolean isFor(ResourceKey<? extends Registry<?>> other) {
        return registry == other;
    }
}
