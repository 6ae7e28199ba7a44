// Stand-in for NeoForge's LootModifierManager: reads data/neoforge/loot_modifiers/global_loot_modifiers.json and the modifiers it lists (host program, not rebuilt).
package net.neoforged.neoforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        modifiers.clear();
        // Only the single merged file for this id is read, so its "replace" flag is ignored.
        // NeoForge instead combines the entries lists from every pack unless "replace" is set.
        JsonElement global = entries.get(ResourceLocation.parse("neoforge:global_loot_modifiers"));
        if (global == null) return;
        for (JsonElement entry : global.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            if (!entries.containsKey(id)) { LogUtils.getLogger().error("Missing loot modifier {}", id); continue; }
            IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, entries.get(id))
                    .resultOrPartial(e -> LogUtils.getLogger().error("Couldn't load loot modifier {}: {}", id, e)).ifPresent(modifiers::add);
        }
    }

    /**
     * The list starts empty and no loot table runs, so only the modifiers add items. NeoForge
     * applies its modifiers to the loot a table has already generated.
     */
    public List<ItemStack> roll(ResourceLocation tableId, ServerLevel level) {
        LootContext context = new LootContext(level.getRandom(), tableId);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (IGlobalLootModifier modifier : modifiers) loot = modifier.apply(loot, context);
        return loot;
    }
}
