// Stand-in for Minecraft's SoundType (host program, not rebuilt).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType GRASS = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType ROOTS = new SoundType();
}
