package dev.belteria.newwind.util;

/**
 * Shared gameplay tuning values.
 */
public final class NewWindConstants {
    private NewWindConstants() {}

    // Gear generation - difficulty multipliers and base chances.
    public static final float GEAR_DIFFICULTY_FACTOR_EASY = 0.7F;
    public static final float GEAR_DIFFICULTY_FACTOR_NORMAL = 1.0F;
    public static final float GEAR_DIFFICULTY_FACTOR_HARD = 1.3F;

    public static final float GEAR_WEAPON_BASE_CHANCE = 0.25F;
    public static final float GEAR_ARMOR_BASE_CHANCE = 0.15F;
    public static final float GEAR_ENCHANT_BASE_CHANCE = 0.15F;

    // Cavalry armor tier weights.
    public static final float CAVALRY_TIER_WEIGHT_DIAMOND = 0.05F;
    public static final float CAVALRY_TIER_WEIGHT_IRON = 0.20F;
    public static final float CAVALRY_TIER_WEIGHT_CHAIN = 0.45F;
    public static final float CAVALRY_TIER_WEIGHT_GOLD = 0.75F;

    // Cavalry extras.
    public static final float GUARD_SILVER_CHANCE = 0.5F;
    public static final float CAVALRY_MODDED_ARMOR_CHANCE = 0.6F;
    public static final float CAVALRY_DROP_CHANCE = 0.02F;

    public static final float TORCH_BREAK_CHANCE = 0.25F;
    // Chance a Wandering Trader gets the custom trade pool.
    public static final float WANDERER_CUSTOM_TRADE_CHANCE = 0.05F;

    // Infected mobs - attack effect duration.
    public static final int INFECTED_ATTACK_EFFECT_DURATION_TICKS = 60;

    // Infected mobs - poison aura.
    public static final double INFECTED_AURA_RADIUS = 2.2D;
    public static final int INFECTED_AURA_POISON_DURATION_TICKS = 40;
    /**
     * A 30-tick refresh against a 40-tick poison leaves a 10-tick overlap.
     */
    public static final int INFECTED_AURA_POISON_REFRESH_TICKS = 30;
}
