// Stand-in for Minecraft's ItemStack (host program, not rebuilt).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                if (map.isEmpty()) return DataResult.success(EMPTY);
                return BuiltInRegistries.ITEM.byNameCodec().parse(ops, map.get("id")).flatMap(item -> {
                    ItemStack stack = new ItemStack(item, map.containsKey("count")
                            ? ops.getNumberValue(map.get("count")).result().map(Number::intValue).orElse(1) : 1);
                    T components = map.get("components");
                    if (components == null) return DataResult.success(stack);
                    return ops.getMap(components).flatMap(entries -> {
                        for (Map.Entry<String, T> e : entries.entrySet()) {
                            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(e.getKey()));
                            if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + e.getKey());
                            DataResult<String> err = stack.decodeComponent(type, ops, e.getValue());
                            if (err != null) return err.map(s -> stack);
                        }
                        return DataResult.success(stack);
                    });
                });
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            Map<String, T> map = new LinkedHashMap<>();
            if (stack.isEmpty()) return DataResult.success(ops.createMap(map));
            map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            map.put("count", ops.createInt(stack.count));
            Map<String, T> components = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : stack.patch.entrySet()) {
                // Removed components, stored as null values, are skipped, whereas Minecraft saves
                // each removal under its id prefixed with an exclamation mark, so a removal does
                // not survive saving and loading here.
                if (e.getKey().codec() == null || e.getValue() == null) continue;
                DataResult<T> encoded = encodeComponent(e.getKey(), ops, e.getValue());
                if (encoded.error().isPresent()) return encoded;
                components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString(), encoded.result().get());
            }
            if (!components.isEmpty()) map.put("components", ops.createMap(components));
            return DataResult.success(ops.createMap(map));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        FriendlyByteBuf.writeVarInt(buf, stack.isEmpty() ? 0 : stack.count);
        if (stack.isEmpty()) return;
        FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.ITEM.getId(stack.item));
        // Writes one count covering every patch entry; Minecraft's stream format sends separate
        // counts for added and removed components, so the bytes differ.
        FriendlyByteBuf.writeVarInt(buf, stack.patch.size());
        stack.patch.forEach((type, value) -> {
            FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
            encodeStream(type, buf, value);
        });
    }, buf -> {
        int count = FriendlyByteBuf.readVarInt(buf);
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.byId(FriendlyByteBuf.readVarInt(buf)), count);
        for (int n = FriendlyByteBuf.readVarInt(buf); n > 0; n--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(FriendlyByteBuf.readVarInt(buf));
            stack.patch.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    private static <V, T> DataResult<T> encodeComponent(DataComponentType<V> type, DynamicOps<T> ops, Object value) {
        return type.codec().encodeStart(ops, (V) value);
    }

    @SuppressWarnings("unchecked")
    private static <V> void encodeStream(DataComponentType<V> type, RegistryFriendlyByteBuf buf, Object value) {
        type.streamCodec().encode(buf, (V) value);
    }

    private <V, T> DataResult<String> decodeComponent(DataComponentType<V> type, DynamicOps<T> ops, T input) {
        DataResult<V> result = type.codec().parse(ops, input);
        if (result.result().isEmpty()) return result.map(v -> "");
        patch.put(type, result.result().get());
        return null;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public net.minecraft.network.chat.Component getHoverName() { return getItem().getName(this); }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public boolean is(Item other) { return getItem() == other; }

    public int getBurnTime() {
        // The event starts from 0, whereas NeoForge starts it from the item's own fuel value, so
        // only a listener can make a stack burn here.
        return net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent(this, 0)).getBurnTime();
    }

    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        return patch.containsKey(type) ? (T) patch.get(type) : (T) item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        // Keeps a value even when it equals the item's default; Minecraft drops such entries from
        // the patch, so isSameItemSameComponents can tell apart stacks Minecraft would call equal.
        patch.put(type, value);
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) get(type);
        patch.put(type, null);
        return old;
    }

    public int getMaxDamage() { return getItem().getMaxDamage(this); }
    public void setDamageValue(int damage) { set(net.minecraft.core.component.DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    public boolean isDamageableItem() { return !isEmpty() && getMaxDamage() > 0; }

    public void hurtAndBreak(int amount, net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.EquipmentSlot slot) {
        if (!isDamageableItem()) return;
        // Applies the full amount with no Unbreaking reduction or creative-mode exemption, and
        // breaking only shrinks the stack, without Minecraft's break callback.
        int damage = getOrDefault(net.minecraft.core.component.DataComponents.DAMAGE, 0) + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) shrink(1);
    }

    public net.minecraft.world.item.enchantment.ItemEnchantments getTagEnchantments() {
        return getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS, net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, count);
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.patch, b.patch);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
