// Stand-in for Minecraft's AdvancementProgress (host program, not rebuilt).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<List<String>> requirements;
    private final Set<String> granted = new HashSet<>();

    public AdvancementProgress(List<List<String>> requirements) {
        this.requirements = requirements;
    }

    /**
     * No requirement groups gives true here; Minecraft reports an empty requirement list as not
     * done.
     */
    public boolean isDone() {
        return requirements.stream().allMatch(group -> group.stream().anyMatch(granted::contains));
    }

    public boolean grantProgress(String criterion) {
        return requirements.stream().anyMatch(group -> group.contains(criterion)) && granted.add(criterion);
    }

    public Iterable<String> getRemainingCriteria() {
        List<String> remaining = new ArrayList<>();
        requirements.forEach(group -> group.stream().filter(c -> !granted.contains(c)).forEach(remaining::add));
        return remaining;
    }
}
