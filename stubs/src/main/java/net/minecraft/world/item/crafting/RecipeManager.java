// Stand-in for Minecraft's RecipeManager: reads data/<ns>/recipe/*.json (host program, not rebuilt).
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec()
            .<Recipe<?>>dispatch("type", Recipe::getSerializer, s -> (com.mojang.serialization.MapCodec) s.codec());
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        super(new Gson(), "recipe");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        recipes.clear();
        // Underscore-prefixed ids, which Minecraft skips, load here, and parsing uses plain
        // JsonOps, not registry-aware ops.
        entries.forEach((id, json) -> CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(e -> LogUtils.getLogger().error("Couldn't load recipe {}: {}", id, e))
                .ifPresent(r -> recipes.add(new RecipeHolder<>(id, r))));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // Empty input is not short-circuited here, while Minecraft returns no recipe for it before
        // matching.
        return recipes.stream().filter(h -> h.value().getType() == type && ((T) h.value()).matches(input, level))
                .map(h -> (RecipeHolder<T>) h).findFirst();
    }
}
