/*
 * Pairs an item with its per-axis contribution values and defines how that pairing is read from
 * data and sent over the network.
 */
package dev.belteria.newwind.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

/**
 * An item and the axis contributions it carries.
 */
public record AlchemyIngredient(Item item, Map<AlchemyAxis, Integer> axes) {

    /**
     * In data, the item is a registry id and axes is an object keyed by axis serialized names,
     * e.g. "axes": {"newwind:aer": 1, "newwind:mors": -2}.
     */
    public static final Codec<AlchemyIngredient> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(AlchemyIngredient::item),
                    Codec.unboundedMap(AlchemyAxis.CODEC, Codec.INT).fieldOf("axes")
                            .forGetter(AlchemyIngredient::axes))
                    .apply(instance, AlchemyIngredient::new));

    /**
     * Items are sent as registry ids. The size hint is ignored, and axes decode into an EnumMap
     * keyed by ordinal with VarInt values, so the received map iterates in axis declaration order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AlchemyIngredient> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.registry(Registries.ITEM), AlchemyIngredient::item,
                    ByteBufCodecs.map(
                            size -> new EnumMap<>(AlchemyAxis.class),
                            AlchemyAxis.STREAM_CODEC,
                            ByteBufCodecs.VAR_INT),
                    AlchemyIngredient::axes,
                    AlchemyIngredient::new);
}
