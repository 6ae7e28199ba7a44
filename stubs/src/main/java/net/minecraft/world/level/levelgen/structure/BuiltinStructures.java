// Stand-in for Minecraft's BuiltinStructures (host program, not rebuilt).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructures {
    private BuiltinStructures() {}

    /**
     * Just two keys here; vanilla declares one per built-in structure.
     */
    public static final ResourceKey<Structure> WOODLAND_MANSION = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("mansion"));
    public static final ResourceKey<Structure> SWAMP_HUT = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("swamp_hut"));
}
