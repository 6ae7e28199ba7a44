/*
 * Lets an illusioner whose living target comes within 5 blocks wind up for 30 ticks and then blink
 * away, either swapping places with a tagged clone nearby or trying random spots. canUse checks
 * distance and cooldown; start arms the warmup and sets the next allowed tick at once. tick sends
 * portal particles and, on the last warmup tick, calls doBlink, which picks a swap or a random
 * teleport and then plays sound and particles. Ending early through stop skips the blink but keeps
 * the cooldown.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.phys.Vec3;

/**
 * Illusioner "mirror move" — a short-range teleport used when the target closes
 * within 5 blocks. If a living, tagged illusioner clone is near the caster, we may swap
 * positions with it. Otherwise we random-teleport within a 12-block radius.
 * A 400-tick cooldown forbids spamming the trick.
 */
public class IllusionerTeleportGoal extends Goal {

    /**
     * Squared distance, compared with distanceToSqr so no square root is needed: 5 × 5 = 25.
     */
    private static final double TRIGGER_DSQ = 25.0;   // 5 blocks
    private static final int WARMUP_TICKS = 30;
    private static final int COOLDOWN_TICKS = 400;
    private static final double TELEPORT_RADIUS = 12.0;
    /**
     * Compared with nextDouble, so a swap happens in about 4 of 10 blinks when at least one clone
     * is found.
     */
    private static final double CLONE_SWAP_CHANCE = 0.4;
    /**
     * Grows the bounding box on every side, so the scan covers a box, not a sphere.
     */
    private static final double CLONE_SCAN_RADIUS = 24.0;

    private final Illusioner illusioner;
    private int warmup;
    private int nextTeleportTick;

    public IllusionerTeleportGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (illusioner.level().isClientSide()) return false;
        if (illusioner.tickCount < nextTeleportTick) return false;
        LivingEntity target = illusioner.getTarget();
        if (target == null || !target.isAlive()) return false;
        return illusioner.distanceToSqr(target) <= TRIGGER_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        return warmup > 0;
    }

    @Override
    public void start() {
        warmup = WARMUP_TICKS;
        // Set at start rather than on the blink, so a warmup cut short still costs the full 400
        // ticks: starting at tick 1000 allows the next try from tick 1400.
        nextTeleportTick = illusioner.tickCount + COOLDOWN_TICKS;
        illusioner.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (illusioner.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.PORTAL,
                    illusioner.getX(), illusioner.getY(0.5), illusioner.getZ(),
                    5, 0.4, 0.6, 0.4, 0.15);
        }
        warmup--;
        // Warmup 30 reaches 0 on the 30th tick; that tick blinks and canContinueToUse then ends
        // the goal.
        if (warmup > 0) return;
        if (illusioner.level() instanceof ServerLevel server) {
            doBlink(server);
        }
    }

    @Override
    public void stop() {
        warmup = 0;
    }

    private void doBlink(ServerLevel server) {
        // Taken before any move so the final particle burst marks the spot left behind.
        Vec3 from = illusioner.position();
        // Excludes the caster itself; only living illusioners carrying the clone tag count.
        List<Illusioner> clones = server.getEntitiesOfClass(Illusioner.class,
                illusioner.getBoundingBox().inflate(CLONE_SCAN_RADIUS),
                e -> e != illusioner && e.isAlive() && e.getData(ModAttachments.ILLUSIONER_CLONE));

        if (!clones.isEmpty() && illusioner.getRandom().nextDouble() < CLONE_SWAP_CHANCE) {
            // Swap places with a random clone.
            Illusioner clone = Util.getRandom(clones, illusioner.getRandom());
            Vec3 to = clone.position();
            // Both positions are saved before either move, so each ends exactly where the other
            // stood.
            clone.teleportTo(from.x, from.y, from.z);
            illusioner.teleportTo(to.x, to.y, to.z);
        } else {
            tryRandomTeleport();
        }
        // Sound at the new position, particle burst at the old one.
        server.playSound(null, illusioner.getX(), illusioner.getY(), illusioner.getZ(),
                SoundEvents.ILLUSIONER_MIRROR_MOVE, SoundSource.HOSTILE, 1.0F, 1.0F);
        server.sendParticles(ParticleTypes.PORTAL, from.x, from.y + 1, from.z, 40, 0.5, 0.8, 0.5, 0.1);
    }

    private void tryRandomTeleport() {
        // Up to 16 attempts; the first one randomTeleport accepts ends the loop, and if all fail
        // the illusioner stays put while the sound and particles still play.
        for (int i = 0; i < 16; i++) {
            // Uniform offset within ±12 blocks: a roll of 0.75 gives 0.25 × 24 = +6.
            double x = illusioner.getX() + (illusioner.getRandom().nextDouble() - 0.5) * 2 * TELEPORT_RADIUS;
            // nextInt(7) − 3 gives a height change from −3 to +3 blocks.
            double y = illusioner.getY() + (illusioner.getRandom().nextInt(7) - 3);
            double z = illusioner.getZ() + (illusioner.getRandom().nextDouble() - 0.5) * 2 * TELEPORT_RADIUS;
            if (illusioner.randomTeleport(x, y, z, true)) return;
        }
    }
}
