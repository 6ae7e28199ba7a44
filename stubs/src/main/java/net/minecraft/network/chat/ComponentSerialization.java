// Stand-in for Minecraft's ComponentSerialization: translatable components with a colour (host program, not rebuilt).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

public final class ComponentSerialization {
    private ComponentSerialization() {}

    /**
     * Arguments, siblings and formats are dropped on encode, unlike Minecraft's codec, which keeps
     * them.
     */
    public static final Codec<Component> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("translate").forGetter(c -> ((MutableComponent) c).getKey()),
            Codec.STRING.optionalFieldOf("color").forGetter(c -> Optional.ofNullable(((MutableComponent) c).color).map(rgb -> String.format("#%06X", rgb)))
    ).apply(i, (key, color) -> color.map(s -> Component.translatable(key).withStyle(Style.EMPTY.withColor(Integer.parseInt(s.substring(1), 16))))
            .orElseGet(() -> Component.translatable(key))));
}
