// Stand-in for NeoForge's FluidType (host program, not rebuilt).
package net.neoforged.neoforge.fluids;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.common.SoundAction;

public class FluidType {
    /**
     * Properties are kept but none is exposed in this stub, unlike NeoForge's FluidType, which
     * offers getters such as getDensity and getSound.
     */
    private final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }

    public static final class Properties {
        private String descriptionId;
        private double fallDistanceModifier = 0.5;
        private boolean canExtinguish, canSwim = true, canDrown, supportsBoating, canHydrate;
        private int density = 1000, viscosity = 1000;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {}

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties fallDistanceModifier(float modifier) { fallDistanceModifier = modifier; return this; }
        public Properties canExtinguish(boolean value) { canExtinguish = value; return this; }
        public Properties canSwim(boolean value) { canSwim = value; return this; }
        public Properties canDrown(boolean value) { canDrown = value; return this; }
        public Properties supportsBoating(boolean value) { supportsBoating = value; return this; }
        public Properties canHydrate(boolean value) { canHydrate = value; return this; }
        public Properties density(int value) { density = value; return this; }
        public Properties viscosity(int value) { viscosity = value; return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
    }
}
