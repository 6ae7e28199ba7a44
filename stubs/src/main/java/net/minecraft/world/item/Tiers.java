// Stand-in for Minecraft's Tiers (host program, not rebuilt).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    /**
     * The wood, diamond and netherite tiers are absent here.
     */
    STONE(131, 1.0F), IRON(250, 2.0F), GOLD(32, 0.0F);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) {
        this.uses = uses;
        this.damage = damage;
    }

    @Override
    public int getUses() { return uses; }

    @Override
    public float getAttackDamageBonus() { return damage; }
}
