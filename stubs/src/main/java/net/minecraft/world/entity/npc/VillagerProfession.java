// Stand-in for Minecraft's VillagerProfession (host program, not rebuilt).
package net.minecraft.world.entity.npc;

/**
 * Holds only a name here, while Minecraft's profession also holds job sites, items and a work
 * sound.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = new VillagerProfession("none");
    public static final VillagerProfession ARMORER = new VillagerProfession("armorer");
    public static final VillagerProfession BUTCHER = new VillagerProfession("butcher");
    public static final VillagerProfession CLERIC = new VillagerProfession("cleric");
    public static final VillagerProfession FISHERMAN = new VillagerProfession("fisherman");
    public static final VillagerProfession FLETCHER = new VillagerProfession("fletcher");
    public static final VillagerProfession TOOLSMITH = new VillagerProfession("toolsmith");
    public static final VillagerProfession WEAPONSMITH = new VillagerProfession("weaponsmith");
}
