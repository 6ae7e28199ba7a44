// Stand-in for Minecraft's PotionItem (host program, not rebuilt).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }
}
