// Stand-in for Minecraft's ParticleTypes (host program, not rebuilt).
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType("angry_villager");
    public static final SimpleParticleType BUBBLE_POP = new SimpleParticleType("bubble_pop");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    /**
     * A SimpleParticleType here; Minecraft types ENTITY_EFFECT for ColorParticleOption.
     */
    public static final SimpleParticleType ENTITY_EFFECT = new SimpleParticleType("entity_effect");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    /**
     * Minecraft types ITEM for ItemParticleOption, not SimpleParticleType.
     */
    public static final SimpleParticleType ITEM = new SimpleParticleType("item");
    public static final SimpleParticleType ITEM_SLIME = new SimpleParticleType("item_slime");
    public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
    public static final SimpleParticleType MYCELIUM = new SimpleParticleType("mycelium");
    public static final SimpleParticleType NOTE = new SimpleParticleType("note");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
    public static final SimpleParticleType WITCH = new SimpleParticleType("witch");
}
