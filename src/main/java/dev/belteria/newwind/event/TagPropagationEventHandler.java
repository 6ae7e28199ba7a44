package dev.belteria.newwind.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

/**
 * Carries the mod's lineage tags from a converting mob over to the mob it
 * turns into ({@link LivingConversionEvent.Post}).
 */
@EventBusSubscriber(modid = "newwind")
public class TagPropagationEventHandler {

    @SubscribeEvent
    public static void onLivingConversion(LivingConversionEvent.Post event) {
        // Server side only.
        if (event.getEntity().level().isClientSide()) return;

        LivingEntity src = event.getEntity();

        // A non-Mob outcome receives no tags.
        if (event.getOutcome() instanceof Mob outcome) {
            // The clear-gear tag wins over double gear; the result is also
            // stripped of any gear it carries.
            if (src.getTags().contains("newwind_clear_gear")) {
                // Clear gear excludes double gear. Gear is stripped so the result matches its tag.
                outcome.addTag("newwind_clear_gear");
                MobGearTagEventHandler.stripAllGear(outcome);
            } else if (src.getTags().contains("newwind_double_gear")) {
                outcome.addTag("newwind_double_gear");
            }
            // Copied independently of the gear tags.
            if (src.getTags().contains("incubator_spawn")) {
                outcome.addTag("incubator_spawn");
            }
        }
    }
}
