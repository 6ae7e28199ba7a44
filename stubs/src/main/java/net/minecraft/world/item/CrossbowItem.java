// Stand-in for Minecraft's CrossbowItem (host program, not rebuilt).
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
