// Stand-in for Minecraft's NbtOps (host program, not rebuilt).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createInt(int value) { return IntTag.valueOf(value); }

    public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }

    /**
     * Every number becomes a FloatTag here, so 16777217 reads back as 16777216; Minecraft's NbtOps
     * makes a DoubleTag instead.
     */
    public Tag createNumeric(Number value) { return FloatTag.valueOf(value.floatValue()); }

    public Tag createString(String value) { return StringTag.valueOf(value); }

    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        tag.tags.putAll(entries);
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag in) {
        return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in);
    }

    public DataResult<Boolean> getBooleanValue(Tag in) {
        return getNumberValue(in).map(n -> n.byteValue() != 0);
    }

    public DataResult<String> getStringValue(Tag in) {
        return in instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + in);
    }

    public DataResult<List<Tag>> getList(Tag in) {
        return in instanceof ListTag l ? DataResult.success(new ArrayList<>(l)) : DataResult.error(() -> "Not a list: " + in);
    }

    public DataResult<Map<String, Tag>> getMap(Tag in) {
        return in instanceof CompoundTag c ? DataResult.success(new LinkedHashMap<>(c.tags)) : DataResult.error(() -> "Not a map: " + in);
    }
}
