// Stand-in for Minecraft's TridentItem (host program, not rebuilt).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
}
