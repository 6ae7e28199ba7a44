// Stand-in for Minecraft's EquipmentSlot (host program, not rebuilt).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    public boolean isArmor() { return this == FEET || this == LEGS || this == CHEST || this == HEAD; }
}
