package dev.belteria.newwind.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Joins the per-mob and per-player tick methods of the event handlers to the game's entity tick,
 * through one server-side listener. A mob matching several classes (a zombified piglin is also a zombie, a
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
        if (entity.tickCount % 10 == 0 && entity instanceof Piglin piglin) PiglinEventHandler.tick(piglin);
        if (entity.tickCount % 10 == 0 && entity instanceof ZombifiedPiglin zombified) ZombifiedPiglinEventHandler.tick(zombified);
        if (entity.tickCount % 10 == 0 && entity instanceof PiglinBrute brute) PiglinBruteEventHandler.tick(brute);
        if (entity instanceof Mob mob) PeaceEffectEventHandler.tick(mob);
        if (entity instanceof ServerPlayer player) EerieNightSoundHandler.tick(player);
        if (entity instanceof Villager villager) SettlementAlarmEventHandler.tickVillager(villager);
        if (entity instanceof Villager villager) VillagerDialogueParticlesEventHandler.tick(villager);
        if (entity instanceof Villager villager) VillagerLifeCycleEventHandler.addBrainBehaviors(villager);
        if (entity instanceof Zombie zombie) ZombieRegenerationEventHandler.tick(zombie);
        if (entity.tickCount % 10 == 0 && entity instanceof AbstractSkeleton skeleton) SkeletonEventHandler.tick(skeleton);
        if (entity instanceof Zombie zombie) UndeadInfectionEventHandler.tick(zombie);
        if (entity instanceof Zombie zombie) UndeadInfectionEventHandler.tickAura(zombie);
        if (entity.tickCount % 4 == 0 && entity instanceof Pillager pillager) IllagerEventHandler.tickPillager(pillager);
        if (entity.tickCount % 4 == 0 && entity instanceof Vindicator vindicator) IllagerEventHandler.tickVindicator(vindicator);
        if (entity.tickCount % 4 == 0 && entity instanceof Evoker evoker) IllagerEventHandler.tickEvoker(evoker);
        if (entity.tickCount % 4 == 0 && entity instanceof Illusioner illusioner) IllagerEventHandler.tickIllusioner(illusioner);
        if (entity instanceof Witch witch) WitchPoisonResistanceEventHandler.tick(witch);
        if (entity instanceof Slime slime) SlimeLikeBehavior.tickSlime(slime);
        if (entity instanceof MagmaCube magma) SlimeLikeBehavior.tickMagma(magma);
    }
}
