/*
 * Forwards piglin lifecycle events to WeaponSwapBehavior, sharing one SPEC across them.
 * Server-side spawn finalization arms the piglin, and server-side world entry makes sure a
 * secondary weapon exists. tick passes per-tick swapping to the behavior, and death drops let it
 * add the secondary weapon.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;

import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Смена оружия пиглинов (арбалет / золотой меч) — логика в {@link WeaponSwapBehavior},
 * здесь — только подписки на события.
 */
@EventBusSubscriber(modid = "newwind")
public final class PiglinEventHandler {
    /**
     * The spec pairs the SECONDARY_WEAPON attachment getter, a test for crossbow stacks, the
     * crossbow and golden-sword items, and three numeric tuning values that WeaponSwapBehavior
     * reads.
     */
    static final WeaponSwapBehavior.Spec SPEC = WeaponSwapBehavior.pair(
            ModAttachments.SECONDARY_WEAPON::get,
            stack -> stack.getItem() instanceof CrossbowItem,
            Items.CROSSBOW, Items.GOLDEN_SWORD,
            5.0, 4.0, 10);

    private PiglinEventHandler() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        // Only spawns that go through finalization are armed here. Other piglins depend on the
        // join hook.
        WeaponSwapBehavior.armAtSpawn(piglin, SPEC, Items.CROSSBOW, Items.GOLDEN_SWORD);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // The join event also fires for piglins loaded from saved chunks, which covers piglins
        // that never went through finalization.
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        // Досоздаёт вторичное оружие, если пиглин появился в мире без него
        WeaponSwapBehavior.ensureSecondary(piglin, SPEC);
    }

    /**
     * Not subscribed to any event, so per-tick swapping happens only where this method is called.
     */
    public static void tick(Piglin piglin) {
        WeaponSwapBehavior.tick(piglin, SPEC);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Piglin piglin) {
            // Receives the whole drops event so the behavior can add the secondary weapon to the
            // death loot.
            WeaponSwapBehavior.dropSecondary(event, piglin);
        }
    }
}
