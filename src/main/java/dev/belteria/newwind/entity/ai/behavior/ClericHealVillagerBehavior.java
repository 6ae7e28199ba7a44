/*
 * Runs only for a cleric in WORK that stands within 3 blocks of its job site in the same
 * dimension. start raises CLERIC_HEALING_READY, which keeps the infestation behavior from
 * starting, and stop lowers it. Each tick spends one unit of a 600-tick budget, looks for a
 * patient, and heals it fully once it is in reach. The run then ends by zeroing that budget.
 */
package dev.belteria.newwind.entity.ai.behavior;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;

/**
 * While stationed at its job site, the cleric marks itself ready (CLERIC_HEALING_READY)
 * and fully heals a nearby injured, non-panicking villager once it is close enough.
 */
public class ClericHealVillagerBehavior extends ThrottledVillagerBehavior {

    private static final double SCAN_RADIUS      = 8.0;
    /**
     * Squared reach of 4 blocks for healing, while the scan itself reaches 8 blocks.
     */
    private static final double ARRIVE_DIST_SQ   = 16.0;
    private static final double STATION_DIST_SQ  = 9.0;  // 3-block station radius
    private static final int    PATIENT_TIMEOUT  = 600;

    /**
     * Only villagers below max health and not panicking qualify, with line of sight and
     * invisibility ignored; the cast holds because the search is made for Villager.class.
     */
    private static final TargetingConditions PATIENT = TargetingConditions.forNonCombat()
            .range(SCAN_RADIUS)
            .ignoreLineOfSight()
            .ignoreInvisibilityTesting()
            .selector(v -> v.getHealth() < v.getMaxHealth()
                    && !((Villager) v).getBrain().isActive(Activity.PANIC));

    private Villager patient;
    private int      patientTimeout;

    @Override
    protected boolean shouldStart(ServerLevel level, Villager owner, long gameTime) {
        if (owner.getVillagerData().getProfession() != VillagerProfession.CLERIC) return false;
        if (!owner.getBrain().isActive(Activity.WORK)) return false;

        Optional<GlobalPos> jobSite = owner.getBrain().getMemory(MemoryModuleType.JOB_SITE);
        if (jobSite.isEmpty() || !jobSite.get().dimension().equals(level.dimension())) return false;
        // Uses squared block distance: an offset of (2,0,2) gives 8 ≤ 9 and passes, while (3,0,1)
        // gives 10 and leads to backOff with 40.
        if (owner.blockPosition().distSqr(jobSite.get().pos()) > STATION_DIST_SQ) {
            backOff(gameTime, 40L);
            return false;
        }
        return true;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        owner.setData(ModAttachments.CLERIC_HEALING_READY, true);
        patientTimeout = PATIENT_TIMEOUT;
        patient        = null;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        return patientTimeout > 0 && owner.getBrain().isActive(Activity.WORK);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        if (owner.getVillagerXp() == 0) owner.setVillagerXp(1);
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);
        patientTimeout--;

        // Scans only while no patient is held, so once one is chosen it is kept for the rest of
        // the run.
        if (patient == null) {
            patient = level.getNearestEntity(Villager.class, PATIENT, owner,
                    owner.getX(), owner.getY(), owner.getZ(),
                    owner.getBoundingBox().inflate(SCAN_RADIUS));
        }

        if (patient != null && patient.isAlive()) {
            owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(patient, false));
            // This behavior sets no walk target itself, so a heal happens only once cleric and
            // patient are within 4 blocks of each other.
            if (owner.distanceToSqr(patient) <= ARRIVE_DIST_SQ) {
                patient.heal(patient.getMaxHealth());
                level.playSound(null, patient.getX(), patient.getY(), patient.getZ(),
                        SoundEvents.ZOMBIE_VILLAGER_CURE, SoundSource.NEUTRAL, 1.0f, 1.0f);
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        patient.getX(), patient.getY() + 1, patient.getZ(), 16, 0.5, 0.5, 0.5, 0.05);
                backOff(gameTime, 1200L);
                // Zeroing the budget makes canStillUse fail, which ends the run.
                patientTimeout = 0;
            }
        } else if (patientTimeout <= 0) {
            owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        owner.setData(ModAttachments.CLERIC_HEALING_READY, false);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        // A run that ended with no patient or with the budget spent also gets backOff with 600,
        // and this includes the run right after a heal. A run stopped by leaving WORK while a
        // patient is pending does not.
        if (patient == null || patientTimeout <= 0)
            backOff(gameTime, 600L);
        patient = null;
    }
}
