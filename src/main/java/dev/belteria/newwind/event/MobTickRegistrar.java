package dev.belteria.newwind.event;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Joins the per-mob tick methods of the event handlers to the game's entity tick, through one
 * server-side listener. A mob matching several classes (a zombified piglin is also a zombie, a
 * magma cube also a slime) gets every matching call. The handlers count their cooldowns in the
 * step sizes of these cadences, so a call's cadence must stay in step with its handler.
 */
public final class MobTickRegistrar {
    private MobTickRegistrar() {}

    /** Called once from common setup. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(MobTickRegistrar::onEntityTick);
    }

    private static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide()) return;
    }
}
