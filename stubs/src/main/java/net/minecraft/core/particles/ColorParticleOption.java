// Stand-in for Minecraft's ColorParticleOption (host program, not rebuilt).
package net.minecraft.core.particles;

public record ColorParticleOption(SimpleParticleType type, int color) implements ParticleOptions {
    public static ColorParticleOption create(SimpleParticleType type, int color) { return new ColorParticleOption(type, color); }

    public static ColorParticleOption create(SimpleParticleType type, float r, float g, float b) {
        return create(type, 0xFF000000 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255));
    }

    public float getAlpha() { return (color >>> 24) / 255.0F; }
}
