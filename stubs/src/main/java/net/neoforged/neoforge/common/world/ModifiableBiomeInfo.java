// Stand-in for NeoForge's ModifiableBiomeInfo (host program, not rebuilt).
package net.neoforged.neoforge.common.world;

public class ModifiableBiomeInfo {
    public static final class BiomeInfo {
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings = new BiomeGenerationSettingsBuilder();
            private final MobSpawnSettingsBuilder mobSpawnSettings = new MobSpawnSettingsBuilder();

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
        }
    }
}
