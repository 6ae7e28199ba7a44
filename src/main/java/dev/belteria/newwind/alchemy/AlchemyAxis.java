/*
 * Fixed set of three alchemy axes, each deriving a namespaced serialized name and a translation
 * key from its path. Data files read axes by serialized name through CODEC, while the network
 * sends ordinals through STREAM_CODEC.
 */
package dev.belteria.newwind.alchemy;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * The alchemical axes in which ingredient contributions and recipe constraints
 * are expressed.
 */
public enum AlchemyAxis implements StringRepresentable {
    AER("aer"),
    ARCANA("arcana"),
    MORS("mors");

    /**
     * fromEnum matches getSerializedName, so data must spell axes as "newwind:arcana", not
     * "arcana".
     */
    public static final Codec<AlchemyAxis> CODEC = StringRepresentable.fromEnum(AlchemyAxis::values);
    /**
     * An axis is sent as its ordinal, so both sides must share the constant order; an index
     * outside 0–2 throws on decode.
     */
    public static final StreamCodec<ByteBuf, AlchemyAxis> STREAM_CODEC =
            ByteBufCodecs.idMapper(idx -> values()[idx], Enum::ordinal);

    private final String path;
    private final String serializedName;
    private final String translationKey;

    AlchemyAxis(String path) {
        this.path = path;
        this.serializedName = "newwind:" + path;
        this.translationKey = "alchemy.axis.newwind." + path;
    }

    public String path() {
        return path;
    }

    /** Localized display name for this axis, falling back to the capitalized path. */
    public Component displayName() {
        // For example, path "mors" falls back to "Mors" when the key has no translation.
        return Component.translatableWithFallback(
                translationKey,
                path.substring(0, 1).toUpperCase(Locale.ROOT) + path.substring(1));
    }

    /** `"newwind:aer"` form. */
    @Override
    public String getSerializedName() {
        return serializedName;
    }

    @Override
    public String toString() {
        return serializedName;
    }
}
