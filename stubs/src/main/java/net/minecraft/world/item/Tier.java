// Stand-in for Minecraft's Tier (host program, not rebuilt).
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
