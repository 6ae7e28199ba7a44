// Stand-in for Minecraft's NbtUtils (host program, not rebuilt).
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.put("Name", StringTag.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()));
        if (!state.getProperties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.getProperties().forEach(p -> properties.put(p.getName(), StringTag.valueOf(valueName(state, p))));
            tag.put("Properties", properties);
        }
        return tag;
    }

    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        // A malformed Name gives air here through tryParse, where Minecraft's readBlockState
        // parses strictly and throws.
        ResourceLocation id = tag.get("Name") instanceof StringTag name ? ResourceLocation.tryParse(name.getAsString()) : null;
        Block block = id == null ? Blocks.AIR : blocks.get(ResourceKey.create(Registries.BLOCK, id)).map(h -> h.value()).orElse(Blocks.AIR);
        BlockState state = block.defaultBlockState();
        for (Map.Entry<String, Tag> e : tag.getCompound("Properties").tags.entrySet()) {
            Property<?> property = block.getStateDefinition().getProperty(e.getKey());
            if (property != null && e.getValue() instanceof StringTag value) state = withValue(state, property, value.getAsString());
        }
        return state;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        // An unknown value quietly keeps the state unchanged, where Minecraft also logs a warning.
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}
