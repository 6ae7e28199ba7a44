/*
 * Registers eight potions under the newwind namespace, grouped by effect into base, long and
 * strong variants. Each supplier builds one Potion that holds a single effect instance. Its
 * duration is in ticks, at 20 per second, and its amplifier 0 means level I. Variants of one
 * effect pass the same base name, so they share a display name and differ only in duration or
 * level.
 */
package dev.belteria.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPotions {

    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(Registries.POTION, "newwind");

    //----------- DEAD MAN'S POISON

    public static final DeferredHolder<Potion, Potion> DEAD_MANS_POISON_POTION = POTIONS.register(
        "dead_mans_poison",
        () -> new Potion(
            "newwind.dead_mans_poison",
            new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 600, 0)
        )
    );

    /**
     * This is twice the base duration: 1200 ticks is 60 seconds, against 600 ticks, or 30 seconds,
     * for the base potion.
     */
    public static final DeferredHolder<Potion, Potion> LONG_DEAD_MANS_POISON_POTION = POTIONS.register(
            "long_dead_mans_poison",
            () -> new Potion(
                    "newwind.dead_mans_poison",
                    new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 1200, 0)
            )
    );

    //----------- POISON RESISTANCE

    public static final DeferredHolder<Potion, Potion> POISON_RESISTANCE_POTION = POTIONS.register(
            "poison_resistance",
            () -> new Potion(
                    "newwind.poison_resistance",
                    new MobEffectInstance(ModEffects.POISON_RESISTANCE, 3600, 0)
            )
    );

    /**
     * The base potion lasts 3600 ticks, or 3 minutes; this one lasts 9600 ticks, or 8 minutes.
     */
    public static final DeferredHolder<Potion, Potion> LONG_POISON_RESISTANCE_POTION = POTIONS.register(
            "long_poison_resistance",
            () -> new Potion(
                    "newwind.poison_resistance",
                    new MobEffectInstance(ModEffects.POISON_RESISTANCE, 9600, 0)
            )
    );

    //----------- Wither

    public static final DeferredHolder<Potion, Potion> WITHER_POTION = POTIONS.register(
            "wither",
            () -> new Potion(
                    "newwind.wither",
                    new MobEffectInstance(MobEffects.WITHER, 400, 0)
            )
    );

    /**
     * This lasts 800 ticks, or 40 seconds, against 400 ticks, or 20 seconds, for the plain wither
     * potion.
     */
    public static final DeferredHolder<Potion, Potion> LONG_WITHER_POTION = POTIONS.register(
            "long_wither",
            () -> new Potion(
                    "newwind.wither",
                    new MobEffectInstance(MobEffects.WITHER, 800, 0)
            )
    );

    /**
     * Amplifier 1 gives level II of the effect at half the base duration: 200 ticks, or 10
     * seconds.
     */
    public static final DeferredHolder<Potion, Potion> STRONG_WITHER_POTION = POTIONS.register(
            "strong_wither",
            () -> new Potion(
                    "newwind.wither",
                    new MobEffectInstance(MobEffects.WITHER, 200, 1)
            )
    );

    //----------- Scent of Eternal Peace

    public static final DeferredHolder<Potion, Potion> SCENT_OF_ETERNAL_PEACE = POTIONS.register(
            "scent_of_eternal_peace",
            () -> new Potion(
                    "newwind.scent_of_eternal_peace",
                    new MobEffectInstance(ModEffects.SCENT_OF_ETERNAL_PEACE, 300, 0)
            )
    );

    /**
     * The registry id is long_scent_of_eternal_peace; 900 ticks, or 45 seconds, is triple the 300
     * ticks of the base scent.
     */
    public static final DeferredHolder<Potion, Potion> SCENT_OF_ETERNAL_PEACE_LONG = POTIONS.register(
            "long_scent_of_eternal_peace",
            () -> new Potion(
                    "newwind.scent_of_eternal_peace",
                    new MobEffectInstance(ModEffects.SCENT_OF_ETERNAL_PEACE, 900, 0)
            )
    );
}
