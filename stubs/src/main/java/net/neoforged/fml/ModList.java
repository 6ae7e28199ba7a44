// Stand-in for FML's ModList (host program, not rebuilt).
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void add(String modId) { loaded.add(modId); }

    public Optional<ModContainer> getModContainerById(String modId) {
        // Finds only the single container the launcher holds, not any loaded mod.
        return Optional.ofNullable(net.neoforged.fml.loading.StandInLauncher.container).filter(c -> c.getModId().equals(modId));
    }
}
