package dev.belteria.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {

    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "newwind");

    /**
     * Hurts like poison: 1 point of magic damage with no source entity every 25 ticks (halved per
     * level), never below 1 health. PoisonResistanceEventHandler cancels these hits, and an undead
     * carrying the effect gets no immortality, so its death sticks.
     */
    public static final DeferredHolder<MobEffect, MobEffect> DEAD_MANS_POISON = MOB_EFFECTS.register(
            "dead_mans_poison",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x4E5B31) {
                @Override
                public boolean applyEffectTick(LivingEntity entity, int amplifier) {
                    if (entity.getHealth() > 1.0F) {
                        entity.hurt(entity.damageSources().magic(), 1.0F);
                    }
                    return true;
                }

                @Override
                public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                    int interval = 25 >> amplifier;
                    return interval <= 0 || duration % interval == 0;
                }
            });

    /**
     * Does nothing by itself; PoisonResistanceEventHandler cancels poison damage while it is on.
     */
    public static final DeferredHolder<MobEffect, MobEffect> POISON_RESISTANCE = MOB_EFFECTS.register(
            "poison_resistance",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xC8E060) {});

    /**
     * Does nothing by itself; the peace handlers and goals keep mobs from targeting its bearer.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SCENT_OF_ETERNAL_PEACE = MOB_EFFECTS.register(
            "scent_of_eternal_peace",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xF2B8D8) {});

    /**
     * Hidden marker for an undead held in immortality. It is always applied without particles or
     * icon and removed when the hold ends.
     */
    public static final DeferredHolder<MobEffect, MobEffect> UNDEAD_IMMORTALITY_MARKER = MOB_EFFECTS.register(
            "undead_immortality_marker",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x000000) {});
}
