package dev.belteria.newwind.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Iron golem seeks a nearby blacksmith to be repaired.
 *
 * Design notes:
 * - No iron cost (free repair if blacksmith is reachable)
 * - Repairs once per in-game day (per golem)
 * - Blacksmith must be adult + one of: WEAPONSMITH / TOOLSMITH / ARMORER
 * - Plays a visual/audio event on the Blacksmith before healing the golem
 *
 * Extra safety added:
 * - Throttle expensive scans with nextAllowedCheck + tickCount % 40
 * - Stuck timeout: cannot path => enter long cooldown
 */
public class RepairAtBlacksmithGoal extends Goal {

    /**
     * Health restored by one repair.
     */
    private static final float HEAL_AMOUNT = 25.0F;
    private static final int SCAN_RADIUS = 64;
    /**
     * 25 is squared, so the golem interacts within 5 blocks.
     */
    private static final double INTERACT_DIST_SQ = 25.0D;

    /**
     * Ticks between the anvil sound and the heal, which is 2.5 seconds.
     */
    private static final int REPAIR_DISPLAY_TICKS = 50;

    /**
     * Key in the golem's persistent data. It holds the day index of its last repair.
     */
    private static final String REPAIR_DAY_KEY = "newwind:golem_repair_day";

    private final IronGolem golem;
    private Villager targetBlacksmith;

    // Path/stuck logic
    private Vec3 lastPos = Vec3.ZERO;
    private int stuckCheckTimer = 0;
    private int stallTimer = 0;
    private int pathUpdateTimer = 0;
    private int ticksSincePathSet = 0;

    // Repair display logic
    private int repairDisplayTicks = -1;

    // Game time before which scanning is skipped
    private long nextAllowedCheck = 0;

    public RepairAtBlacksmithGoal(IronGolem golem) {
        this.golem = golem;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Basic condition checks
        if (this.golem.isPlayerCreated()) {
            // Golems built by players never use this goal.
            return false;
        }
        if (this.golem.getHealth() >= this.golem.getMaxHealth()) {
            return false;
        }
        // Do not repair while hostile target exists
        if (this.golem.getTarget() != null) {
            return false;
        }

        Level level = this.golem.level();

        // Global throttle: even if conditions are met, don't call scan API frequently
        // Absolute time throttle: skip this tick if blocked by long-term cooldown
        if (level.getGameTime() < this.nextAllowedCheck) {
            return false;
        }

        // Phase throttle: only scan every 40 ticks
        if ((this.golem.tickCount + this.golem.getId()) % 40 != 0) {
            // Scans run only on every 40th tick, offset by the id as canUse() itself is only asked
            // when tickCount + id is even, and only once nextAllowedCheck has passed.
            return false;
        }

        // From here on it's fully server-side only
        if (level instanceof ServerLevel serverLevel) {

            // --- Day check ---
            if (!serverLevel.isDay()) {
                return false;
            }

            // --- Once per day ---
            long currentDay = serverLevel.getDayTime() / 24000L;
            if (this.golem.getPersistentData().contains(REPAIR_DAY_KEY)) {
                long lastRepairDay = this.golem.getPersistentData().getLong(REPAIR_DAY_KEY);
                if (lastRepairDay == currentDay) {
                    return false;
                }
            }

            // --- Find blacksmith ---
            this.targetBlacksmith = findBlacksmith(serverLevel);

            // If not found, set longer throttle (5 sec) to avoid "scanning every 2 sec when empty"
            if (this.targetBlacksmith == null) {
                // An empty scan waits 100 ticks (5 s) before scanning again.
                this.nextAllowedCheck = level.getGameTime() + 100L;
                return false;
            }

            // The found villager is kept for start() and tick().
            return true;
        }

        return false;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.targetBlacksmith == null || !this.targetBlacksmith.isAlive()) {
            return false;
        }
        // If golem picked up a hostile target while repairing → abort
        if (this.golem.getTarget() != null) {
            return false;
        }
        // Already showing repair animation — continue the effect
        if (this.repairDisplayTicks >= 0) {
            // Once the display starts, the health check is skipped so the heal and cleanup always
            // finish.
            return true;
        }
        // Keep going while still damaged
        return this.golem.getHealth() < this.golem.getMaxHealth();
    }

    @Override
    public void start() {
        this.lastPos = this.golem.position();
        this.stuckCheckTimer = 0;
        this.stallTimer = 0;
        // The first re-path comes 40 ticks after the initial moveTo below.
        this.pathUpdateTimer = 40;
        this.ticksSincePathSet = 0;
        this.repairDisplayTicks = -1;

        this.golem.getNavigation().moveTo(this.targetBlacksmith, 0.8D);
    }

    @Override
    public void tick() {
        if (this.targetBlacksmith == null || !this.targetBlacksmith.isAlive()) {
            // stop() handles a null blacksmith, so a second stop from the goal selector is
            // harmless.
            stop();
            return;
        }

        this.golem.getLookControl().setLookAt(this.targetBlacksmith, 30.0F, 30.0F);

        // At Blacksmith — run repair display timer, then heal
        if (this.repairDisplayTicks >= 0) {
            this.repairDisplayTicks--;
            if (this.repairDisplayTicks < 0) {
                // finishRepair() runs before stop() because it still needs targetBlacksmith for
                // particles. stop() nulls it.
                finishRepair();
                stop();
            }
            return;
        }

        // --- Not reached yet — path + stuck logic throttled (per 20 ticks) ---
        if (this.golem.distanceToSqr(this.targetBlacksmith) <= INTERACT_DIST_SQ) {
            // beginRepair() records the day before the heal. A repair broken off during the
            // display still uses up that day.
            beginRepair();
            return;
        }

        this.ticksSincePathSet++;

        // isDone() is ignored for the first 10 ticks after a moveTo. After that, a finished path
        // outside 5 blocks counts as a failed path.
        boolean navDoneEarly =
                this.ticksSincePathSet > 10 && this.golem.getNavigation().isDone();

        this.stuckCheckTimer++;
        if (this.stuckCheckTimer >= 20) {
            Vec3 currentPos = this.golem.position();
            double distSq = currentPos.distanceToSqr(this.lastPos);

            // 0.09 is 0.3 blocks squared, the movement allowed over the 20-tick window.
            if (distSq < 0.09D) {
                // stallTimer must exceed 60, so four stalled windows in a row (80 ticks) trigger
                // the cooldown.
                this.stallTimer += 20;
            } else {
                this.stallTimer = 0;
            }
            this.lastPos = currentPos;
            this.stuckCheckTimer = 0;
        }

        // Path failed or stuck too long → 30 sec cooldown
        if (navDoneEarly || this.stallTimer > 60) {
            // 600 ticks = 30 sec (per-golem safety cooldown): avoid frantically re-invoking canUse when blocked
            this.nextAllowedCheck = this.golem.level().getGameTime() + 600L;
            // nextAllowedCheck is set before stop() so canUse() skips scans for the next 600
            // ticks.
            stop();
            return;
        }

        this.pathUpdateTimer--;
        if (this.pathUpdateTimer <= 0) {
            // The path to the villager is rebuilt every 40 ticks so it follows the villager as it
            // wanders.
            this.pathUpdateTimer = 40;
            this.golem.getNavigation().moveTo(this.targetBlacksmith, 0.8D);
            this.ticksSincePathSet = 0;
        }
    }

    @Override
    public void stop() {
        // Clear blacksmith item (if active)
        if (this.targetBlacksmith != null) {
            // Empties the villager's main hand, which holds the ingot given in beginRepair().
            this.targetBlacksmith.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        this.targetBlacksmith = null;
        this.repairDisplayTicks = -1;
        this.golem.getNavigation().stop();
    }

    /**
     * Nearest adult weaponsmith, toolsmith or armorer within 64 blocks, ignoring line of sight and
     * invisibility. The cast holds because the search is limited to Villager.class.
     */
    private static final TargetingConditions BLACKSMITH =
            TargetingConditions.forNonCombat()
                    .range(SCAN_RADIUS)
                    .ignoreLineOfSight()
                    .ignoreInvisibilityTesting()
                    .selector(v -> isBlacksmith((Villager) v));

    private Villager findBlacksmith(ServerLevel serverLevel) {
        // One-time targeted scan — not scanning POIs every tick
        return serverLevel.getNearestEntity(
                Villager.class,
                BLACKSMITH,
                this.golem,
                this.golem.getX(), this.golem.getY(), this.golem.getZ(),
                this.golem.getBoundingBox().inflate(SCAN_RADIUS)   // hint: used for spatial index search range
        );
    }

    private static boolean isBlacksmith(Villager v) {
        if (v.isBaby()) return false;
        VillagerProfession prof = v.getVillagerData().getProfession();
        return prof == VillagerProfession.WEAPONSMITH
                || prof == VillagerProfession.TOOLSMITH
                || prof == VillagerProfession.ARMORER;
    }

    private void beginRepair() {
        // Off the server nothing happens, repairDisplayTicks stays -1, and tick() calls
        // beginRepair() again.
        if (this.golem.level() instanceof ServerLevel serverLevel) {
            long currentDay = serverLevel.getDayTime() / 24000L;
            this.golem.getPersistentData().putLong(REPAIR_DAY_KEY, currentDay);
            this.golem.getNavigation().stop();

            this.targetBlacksmith.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_INGOT));

            serverLevel.playSound(
                    null,
                    this.targetBlacksmith.getX(), this.targetBlacksmith.getY(), this.targetBlacksmith.getZ(),
                    SoundEvents.ANVIL_USE, SoundSource.NEUTRAL,
                    1.0F, 0.8F + serverLevel.getRandom().nextFloat() * 0.4F
            );

            this.repairDisplayTicks = REPAIR_DISPLAY_TICKS;
        }
    }

    private void finishRepair() {
        if (this.golem.level() instanceof ServerLevel serverLevel) {
            // The heal lands only after the 50-tick display.
            this.golem.heal(HEAL_AMOUNT);

            serverLevel.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    this.targetBlacksmith.getX(), this.targetBlacksmith.getY() + 1.0D, this.targetBlacksmith.getZ(),
                    10, 0.4D, 0.5D, 0.4D, 0.05D
            );
        }
    }
}
