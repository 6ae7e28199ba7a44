// Stand-in for Minecraft's VillagerData (host program, not rebuilt).
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final VillagerProfession profession;

    public VillagerData(VillagerProfession profession) {
        this.profession = profession;
    }

    public VillagerProfession getProfession() { return profession; }
}
