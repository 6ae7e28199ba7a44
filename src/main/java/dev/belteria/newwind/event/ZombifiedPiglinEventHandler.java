/*
 * Reuses the piglin weapon-swap behaviour for zombified piglins through a shared Spec. On spawn
 * the mob is given a crossbow and a golden sword. On joining a level it gets a crossbow attack
 * goal at priority 1 and a secondary weapon check. When a piglin converts, its stored secondary
 * weapon moves to the new mob. Ticking and death drops are handed to WeaponSwapBehavior with the
 * same Spec.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.ZombifiedPiglinCrossbowAttackGoal;

import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Zombified-piglin counterpart to {@link PiglinEventHandler}. Picks up the same
 * spawn / join / conversion / tick / drop hooks so a zombified piglin is armed
 * with a crossbow and golden sword, keeps its secondary weapon when converted
 * from a piglin, and drops it on death.
 */
@EventBusSubscriber(modid = "newwind")
public final class ZombifiedPiglinEventHandler {

    /**
     * This is the very same Spec object as the piglin handler's, so any change to it affects both
     * mobs.
     */
    private static final WeaponSwapBehavior.Spec SPEC = PiglinEventHandler.SPEC;

    private ZombifiedPiglinEventHandler() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Client-side spawns are skipped so arming happens on the server only.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof ZombifiedPiglin piglin) {
            WeaponSwapBehavior.armAtSpawn(piglin, SPEC, Items.CROSSBOW, Items.GOLDEN_SWORD);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof ZombifiedPiglin piglin) {
            // Join events fire again whenever the entity is loaded, so the goal class is passed
            // for an existing-goal check before a new one is built.
            AiUtil.addGoalIfAbsent(piglin.goalSelector, 1, ZombifiedPiglinCrossbowAttackGoal.class,
                    () -> new ZombifiedPiglinCrossbowAttackGoal(piglin));
            WeaponSwapBehavior.ensureSecondary(piglin, SPEC);
        }
    }

    @SubscribeEvent
    public static void onConversion(LivingConversionEvent.Post event) {
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        // The event must have a piglin as its source and a zombified piglin as its outcome; any
        // other conversion is ignored.
        if (!(event.getOutcome() instanceof ZombifiedPiglin zombified)) return;

        // An empty stack from the attachment means the piglin had no secondary weapon and nothing
        // is copied.
        ItemStack secondary = piglin.getData(ModAttachments.SECONDARY_WEAPON);
        if (!secondary.isEmpty()) {
            // The copy gives the new mob its own stack instead of sharing the one still held in
            // the old piglin's attachment.
            zombified.setData(ModAttachments.SECONDARY_WEAPON, secondary.copy());
        }
    }

    /**
     * Delegates to WeaponSwapBehavior with the shared Spec.
     */
    public static void tick(ZombifiedPiglin piglin) {
        WeaponSwapBehavior.tick(piglin, SPEC);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ZombifiedPiglin piglin)) return;
        WeaponSwapBehavior.dropSecondary(event, piglin);
    }
}
