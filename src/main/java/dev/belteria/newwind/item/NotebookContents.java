/*
 * Holds the notebook's three sets of ids, with a codec for saved data and a stream codec for
 * network sync. The saved form stores each set as a list under an optional key that defaults to
 * empty. The network form decodes each set into a new HashSet.
 */
package dev.belteria.newwind.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Contents of the Alchemist's Notebook.
 *
 * - knownIngredients: ids of ingredients the player has discovered.
 * - partialRecipes: ids of recipes the player knows in part.
 * - fullRecipes: ids of recipes the player knows fully.
 */
public record NotebookContents(
        Set<ResourceLocation> knownIngredients,
        Set<ResourceLocation> partialRecipes,
        Set<ResourceLocation> fullRecipes
) {

    /**
     * Shared empty value whose three sets are immutable.
     */
    public static final NotebookContents EMPTY = new NotebookContents(Set.of(), Set.of(), Set.of());

    /**
     * A missing key decodes as an empty set. Duplicates in a saved list merge into one entry. The
     * saved order follows the set's iteration order, so it is not fixed.
     */
    public static final Codec<NotebookContents> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.CODEC.listOf()
                    .optionalFieldOf("known_ingredients", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::knownIngredients),
            ResourceLocation.CODEC.listOf()
                    .optionalFieldOf("partial_recipes", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::partialRecipes),
            ResourceLocation.CODEC.listOf()
                    .optionalFieldOf("full_recipes", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::fullRecipes)
    ).apply(inst, NotebookContents::new));

    /**
     * Decoded sets are mutable HashSets, unlike those of EMPTY, so callers cannot rely on either
     * being mutable or immutable.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NotebookContents> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(HashSet::new, ResourceLocation.STREAM_CODEC),
            NotebookContents::knownIngredients,
            ByteBufCodecs.collection(HashSet::new, ResourceLocation.STREAM_CODEC),
            NotebookContents::partialRecipes,
            ByteBufCodecs.collection(HashSet::new, ResourceLocation.STREAM_CODEC),
            NotebookContents::fullRecipes,
            NotebookContents::new
    );

    public boolean isEmpty() {
        // True only when all three sets are empty; the notebook tooltip uses this to choose its
        // short form.
        return knownIngredients.isEmpty() && partialRecipes.isEmpty() && fullRecipes.isEmpty();
    }

    private static Set<ResourceLocation> toSet(List<ResourceLocation> list) {
        return new HashSet<>(list);
    }

    private static List<ResourceLocation> toList(Set<ResourceLocation> set) {
        // List.copyOf rejects null elements, so a set holding null cannot be encoded.
        return List.copyOf(set);
    }
}
