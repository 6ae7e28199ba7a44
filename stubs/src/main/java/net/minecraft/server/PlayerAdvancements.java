// Stand-in for Minecraft's PlayerAdvancements (host program, not rebuilt).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.value().requirements()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // Only records the criterion; Minecraft's award also grants rewards and announces
        // completion.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
