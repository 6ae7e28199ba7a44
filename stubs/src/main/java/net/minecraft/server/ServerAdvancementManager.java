// Stand-in for Minecraft's ServerAdvancementManager: reads data/<ns>/advancement/*.json (host program, not rebuilt).
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        super(new Gson(), "advancement");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        advancements.clear();
        entries.forEach((id, json) -> {
            // Only requirement groups are kept, and a malformed entry throws out of apply, while
            // Minecraft decodes the whole advancement and logs and skips one that fails to parse.
            JsonObject obj = json.getAsJsonObject();
            List<List<String>> requirements = new ArrayList<>();
            if (obj.has("requirements")) {
                for (JsonElement group : obj.getAsJsonArray("requirements")) {
                    List<String> names = new ArrayList<>();
                    for (JsonElement name : (JsonArray) group) names.add(name.getAsString());
                    requirements.add(names);
                }
            } else if (obj.has("criteria")) {
                obj.getAsJsonObject("criteria").keySet().forEach(name -> requirements.add(List.of(name)));
            }
            advancements.put(id, new AdvancementHolder(id, new Advancement(requirements)));
        });
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
