package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.phys.AABB;

/**
 * Illusioner summons one short-lived clone of itself. The clone is tagged via the
 * ILLUSIONER_CLONE attachment and given a lifetime of 60–120 seconds. While two
 * clones are alive in the same 24-block radius, casting is inhibited.
 */
public class IllusionerCloneSpellGoal extends Goal {

    /**
     * 40 ticks is 2 seconds of casting before the clone appears.
     */
    private static final int WARMUP_TICKS = 40;
    private static final int RECHARGE_TICKS = 500;
    private static final int MAX_CLONES = 2;
    private static final double CLONE_SCAN_RADIUS = 24.0;
    private static final int CLONE_LIFE_MIN = 1200; // 60s
    private static final int CLONE_LIFE_RANGE = 1200; // 60s

    private final Illusioner illusioner;
    private int warmup;
    private int nextCastTick;

    public IllusionerCloneSpellGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (illusioner.level().isClientSide()) return false;
        if (illusioner.isCastingSpell()) return false;
        LivingEntity target = illusioner.getTarget();
        if (target == null || !target.isAlive()) return false;
        // nextCastTick starts at 0, so the first cast is available at once.
        if (illusioner.tickCount < nextCastTick) return false;
        // The entity scan runs only every 10th tick, offset by the id: the goal selector only asks
        // canUse() on the ticks where tickCount + id is even.
        if ((illusioner.tickCount + illusioner.getId()) % 10 != 0) return false;
        // The scan has no exclusion for the caster itself, so a caster that carries the clone tag
        // counts toward the limit.
        return countNearbyClones() < MAX_CLONES;
    }

    @Override
    public boolean canContinueToUse() {
        return warmup > 0;
    }

    @Override
    public void start() {
        warmup = WARMUP_TICKS;
        // The recharge is set when casting starts, so an interrupted cast still costs the full 500
        // ticks.
        nextCastTick = illusioner.tickCount + RECHARGE_TICKS;
        // Sets the spellcasting state for the warmup. stop() always resets it to NONE.
        illusioner.setIsCastingSpell(SpellcasterIllager.IllagerSpell.SUMMON_VEX);
        illusioner.getNavigation().stop();
        illusioner.playSound(SoundEvents.ILLUSIONER_PREPARE_MIRROR, 1.0F, 1.0F);
    }

    @Override
    public void tick() {
        warmup--;
        LivingEntity target = illusioner.getTarget();
        if (target != null) {
            illusioner.getLookControl().setLookAt(target, illusioner.getMaxHeadYRot(), illusioner.getMaxHeadXRot());
        }
        if (illusioner.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.PORTAL,
                    illusioner.getX(), illusioner.getY(0.6), illusioner.getZ(),
                    4, 0.4, 0.5, 0.4, 0.1);
        }
        // The clone is summoned exactly once. At 0, canContinueToUse fails and the goal stops.
        if (warmup == 0) summonClone();
    }

    @Override
    public void stop() {
        illusioner.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        warmup = 0;
    }

    private int countNearbyClones() {
        // inflate makes a box reaching 24 blocks beyond the bounding box on each side, not a
        // sphere.
        AABB box = illusioner.getBoundingBox().inflate(CLONE_SCAN_RADIUS);
        return illusioner.level().getEntitiesOfClass(Illusioner.class, box,
                e -> e.isAlive() && e.getData(ModAttachments.ILLUSIONER_CLONE)).size();
    }

    private void summonClone() {
        if (!(illusioner.level() instanceof ServerLevel server)) return;
        Illusioner clone = EntityType.ILLUSIONER.create(server);
        // create can return null, in which case nothing is summoned.
        if (clone == null) return;
        clone.setData(ModAttachments.ILLUSIONER_CLONE, true);
        // 1200 + nextInt(1200) gives 1200 to 2399 ticks, i.e. 60 s to just under 120 s.
        clone.setData(ModAttachments.ILLUSIONER_CLONE_LIFE, CLONE_LIFE_MIN + illusioner.getRandom().nextInt(CLONE_LIFE_RANGE));
        // Spawn at a small offset from the caster so the two don't overlap.
        clone.moveTo(illusioner.getX() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0,
                illusioner.getY(),
                illusioner.getZ() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0,
                illusioner.getYRot(), 0.0F);
        // Clone shares the caster's target.
        clone.setTarget(illusioner.getTarget());
        // Tags, lifetime and target are set before adding the clone, so they hold from its first
        // tick.
        server.addFreshEntity(clone);
        // Cast sound at the caster, portal burst at the clone.
        server.playSound(null, illusioner.getX(), illusioner.getY(), illusioner.getZ(),
                SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.HOSTILE, 1.0F, 1.0F);
        server.sendParticles(ParticleTypes.PORTAL,
                clone.getX(), clone.getY(0.5), clone.getZ(),
                30, 0.5, 0.7, 0.5, 0.15);
    }
}
