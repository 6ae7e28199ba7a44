// Stand-in for NeoForge's AttachmentHolder (host program, not rebuilt).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.DataResult;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        // This stub accepts a null value without complaint, where NeoForge's setData rejects null.
        return (T) attachments.put(type, value);
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) { return hasData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    public <T> T removeData(Supplier<AttachmentType<T>> type) { return removeData(type.get()); }

    public CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.codec() != null && id != null) encode(type, value).result().ifPresent(t -> tag.put(id.toString(), t));
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> DataResult<Tag> encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value);
    }

    public void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) {
                type.codec().parse(NbtOps.INSTANCE, tag.get(key)).result().ifPresent(v -> attachments.put(type, v));
            }
        }
    }

    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> {
            // The same value object is shared with the new holder here, while NeoForge makes a
            // copy through the type's copy handler.
            if (type.copyOnDeath()) attachments.put(type, value);
        });
    }
}
