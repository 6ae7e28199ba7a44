/*
 * Marks some zombies, husks and drowned as infected when they spawn, shows particles around
 * infected mobs, poisons nearby living things that are not undead on Hard difficulty, and may
 * leave a dormant incubator block where an infected mob dies. The infected flag is a data
 * attachment: onFinalizeSpawn sets it, tick and tickAura read it, and onLivingDeath clears it once
 * the block has been placed or skipped. tick and tickAura have no event subscription here and cast
 * level() to ServerLevel, so their caller must only pass entities on a server level. An incubator
 * is placed only when hasSolidFootprint and the checks on the block below and the feet block all
 * pass.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.util.NewWindConstants;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "newwind")
public final class UndeadInfectionEventHandler {

    /**
     * Entity-effect particle tinted with an opaque ARGB colour; built once and reused by every
     * tick call.
     */
    private static final ParticleOptions GREEN_TINT =
            ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0xFF00FF00);

    private UndeadInfectionEventHandler() {}


    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // Checks run in this order: entity type, then the config switch, then the random roll.
        // nextFloat returns a value in [0, 1), so a chance of 0 never infects and 1.0 always does;
        // with a chance of 0.25, a roll of 0.1 infects and a roll of 0.3 does not.
        if (!isInfectionTarget(event.getEntity())) return;
        if (!NewWindConfigCache.infectedZombiesEnabled) return;
        if (event.getLevel().getRandom().nextFloat() < NewWindConfigCache.infectionSpawnChance) {
            event.getEntity().setData(ModAttachments.IS_INFECTED, true);
        }
    }


    /**
     * Emits one tinted effect particle and one witch particle each call, scattered by 0.3/0.4/0.3
     * around the body's mid-height; uninfected entities return before any level access.
     */
    public static void tick(LivingEntity entity) {
        if (!entity.getData(ModAttachments.IS_INFECTED)) return;

        ServerLevel level = (ServerLevel) entity.level();

        double x = entity.getX();
        // Half the bounding-box height puts the particles at the body's centre: a mob 2 blocks
        // tall gets them 1 block above its feet.
        double y = entity.getY() + entity.getBbHeight() * 0.5;
        double z = entity.getZ();

        level.sendParticles(GREEN_TINT,                x, y, z, 1, 0.3, 0.4, 0.3, 0.01);
        level.sendParticles(ParticleTypes.WITCH,       x, y, z, 1, 0.3, 0.4, 0.3, 0.01);
    }

    public static void tickAura(LivingEntity entity) {
        if (!entity.getData(ModAttachments.IS_INFECTED)) return;

        // The aura is Hard-only; on any other difficulty an infected mob shows only the tick
        // particles.
        if (entity.level().getDifficulty() != Difficulty.HARD) return;


        ServerLevel level = (ServerLevel) entity.level();

        double r = NewWindConstants.INFECTED_AURA_RADIUS;
        AABB area = entity.getBoundingBox().inflate(r);

        // The box query is a cheap first pass over a cube grown by r around the bounding box; the
        // squared-distance test then trims it to a sphere of radius r around the mob's position
        // without a square root. With r = 4, a mob 3 blocks away on both x and z lies inside the
        // cube, but 9 + 9 = 18 > 16, so it is dropped. Self, dead entities and any type tagged
        // undead are excluded.
        List<LivingEntity> victims = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                v -> v != entity
                        && v.isAlive()
                        && !v.getType().builtInRegistryHolder().is(EntityTypeTags.UNDEAD)
                        && entity.distanceToSqr(v) <= r * r
        );

        // True only on ticks that are exact multiples of the refresh period, so poison is
        // reapplied at that rate rather than every tick; victims still get ring particles in
        // between.
        boolean refresh = entity.tickCount % NewWindConstants.INFECTED_AURA_POISON_REFRESH_TICKS == 0;

        // With nobody nearby, a single particle circles the infected mob at radius 1.8, advancing
        // 0.3 radians per tick.
        if (victims.isEmpty()) {
            spawnRing(level,
                    entity.getX(),
                    entity.getY() + entity.getBbHeight() * 0.5,
                    entity.getZ(),
                    1.8, 0.3, 1, entity.tickCount);
            return;
        }

        for (LivingEntity victim : victims) {
            if (refresh) {
                // Amplifier 0 is the first poison level.
                victim.addEffect(new MobEffectInstance(MobEffects.POISON, NewWindConstants.INFECTED_AURA_POISON_DURATION_TICKS, 0));
            }

            // Each victim gets a tighter ring of radius 0.7 with two opposite particles turning
            // 0.9 radians per tick, phased by the infected mob's tick count so all victims rotate
            // in step.
            spawnRing(level,
                    victim.getX(),
                    victim.getY() + victim.getBbHeight() * 0.5,
                    victim.getZ(),
                    0.7, 0.9, 2, entity.tickCount);
        }
    }

    /**
     * Spaces count particles evenly round a horizontal circle whose start angle advances angStep
     * radians per tick, so the ring appears to spin. Example: count 2, angStep 0.9, tickCount 10
     * gives a base of 9 rad and particles at 9 and 9 + π.
     */
    private static void spawnRing(
            ServerLevel level,
            double cx, double cy, double cz,
            double ringR, double angStep, int count, int tickCount
    ) {

        double baseAngle = tickCount * angStep;

        for (int i = 0; i < count; i++) {

            double angle = baseAngle + (Math.PI * 2.0 / count) * i;

            double px = cx + Math.cos(angle) * ringR;
            double pz = cz + Math.sin(angle) * ringR;
            // Adding i gives each particle its own phase, so particles on the same ring bob by up
            // to ±0.4 out of step with one another.
            double py = cy + Math.sin(tickCount * 0.2 + i) * 0.4;

            // With a count of 0, the offsets act as a motion direction scaled by 3.0. The
            // direction (-sin angle, 0, cos angle) is tangent to the ring, so particles swirl around it.
            level.sendParticles(
                    ParticleTypes.MYCELIUM,
                    px, py, pz,
                    0,
                    -Math.sin(angle),
                    0.0,
                    Math.cos(angle),
                    3.0
            );
        }
    }

    /**
     * receiveCanceled makes this run even after another listener has canceled the death.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if (!isInfectionTarget(entity)) return;
        if (entity.level().isClientSide()) return;
        if (!entity.getData(ModAttachments.IS_INFECTED)) return;

        boolean shouldPlaceIncubator = true;

        // The killing blow's responsible entity must be a player holding the Fallen Star Axe in
        // the main hand; an off-hand axe does not prevent the incubator.
        if (event.getSource().getEntity() instanceof Player attacker
                && attacker.getMainHandItem().is(ModItems.FALLEN_STAR_AXE.get())) {
            shouldPlaceIncubator = false;
        }

        // /kill command death check
        if (event.getSource().is(DamageTypes.GENERIC_KILL)) {
            shouldPlaceIncubator = false;
        }

        // Deaths in the void never leave a block.
        if (event.getSource().is(DamageTypes.FELL_OUT_OF_WORLD)) {
            shouldPlaceIncubator = false;
        }

        // Dying in daylight with open sky at eye level, in a dimension that has sky light, also
        // prevents the incubator.
        if (entity.level() instanceof ServerLevel sl
                && sl.dimensionType().hasSkyLight()
                && sl.isDay()
                && sl.canSeeSky(BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ()))) {
                shouldPlaceIncubator = false;
        }

        if (shouldPlaceIncubator) {
            placeDormantIncubator(entity);
        }

        // The flag is cleared whatever was decided, so a repeated death event for the same entity
        // finds it uninfected and places nothing, and a mob whose death was canceled lives on
        // uninfected.
        entity.setData(ModAttachments.IS_INFECTED, false);
    }


    /**
     * Only these three vanilla types qualify; other undead are never infected.
     */
    private static boolean isInfectionTarget(LivingEntity entity) {
        EntityType<?> type = entity.getType();
        return type == EntityType.ZOMBIE
                || type == EntityType.HUSK
                || type == EntityType.DROWNED;
    }


    /**
     * Each failed check returns silently, leaving the world unchanged. The feet block must be air
     * or replaceable, and neither the feet block nor the block below may hold lava.
     */
    private static void placeDormantIncubator(LivingEntity entity) {
        Level level = entity.level();
        BlockPos feet = entity.blockPosition();
        BlockPos below = feet.below();

        if (!hasSolidFootprint(entity, level)) {
            return;
        }

        BlockState belowState = level.getBlockState(below);
        if (!belowState.isFaceSturdy(level, below, Direction.UP)) {
            return;
        }

        if (belowState.getFluidState().is(FluidTags.LAVA)) {
            return;
        }

        BlockState current = level.getBlockState(feet);
        if (current.getFluidState().is(FluidTags.LAVA)) {
            return;
        }

        if (!current.isAir() && !current.canBeReplaced()) {
            return;
        }

        // UPDATE_ALL notifies neighbouring blocks and sends the change to clients.
        level.setBlock(
                feet,
                ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState(),
                Block.UPDATE_ALL
        );
    }

    /**
     * Tests the block under each of the four corners of the bounding box, so a mob standing half
     * over an edge or over a gap fails even when the block straight below its centre is solid.
     * Example: minX 10.7 and maxX 11.3 probe columns 10 and 11, and both must have a sturdy top
     * face with no lava.
     */
    private static boolean hasSolidFootprint(LivingEntity entity, Level level) {
        AABB box = entity.getBoundingBox();
        // Probing 0.05 below the feet reaches the supporting block: at y = 64.0, floor gives 63,
        // while floor(64.0) would test the feet layer itself.
        double probeY = entity.getY() - 0.05;
        int y = net.minecraft.util.Mth.floor(probeY);

        BlockPos.MutableBlockPos cell = new BlockPos.MutableBlockPos();
        double[][] corners = {
                {box.minX, box.minZ},
                {box.minX, box.maxZ},
                {box.maxX, box.minZ},
                {box.maxX, box.maxZ}
        };

        for (double[] c : corners) {
            // floor maps a box edge lying exactly on a block boundary to the next block over, so
            // maxX = 11.0 probes column 11.
            cell.set(net.minecraft.util.Mth.floor(c[0]), y, net.minecraft.util.Mth.floor(c[1]));
            BlockState s = level.getBlockState(cell);

            if (!s.isFaceSturdy(level, cell, Direction.UP)) {
                return false;
            }

            if (s.getFluidState().is(FluidTags.LAVA)) {
                return false;
            }
        }

        return true;
    }
}
