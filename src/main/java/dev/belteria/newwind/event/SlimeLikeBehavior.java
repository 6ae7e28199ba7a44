package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.MagmaCubeRegroupGoal;
import dev.belteria.newwind.entity.ai.goal.SlimeShrinkToReachGoal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

/**
 * Coordinates rules shared by regular slimes and magma cubes.
 *
 * <p>The split model here has two axes: depth (which generation this host is allowed to
 * fragment) and budding (extra asexual bodies that do not reduce the host size).</p>
 */
@EventBusSubscriber(modid = "newwind")
public final class SlimeLikeBehavior {

    private static final int SETTLE_TICKS = 20;
    /**
     * Must stay at least 6: the wobble divides by duration/3 and compares against duration/6.
     */
    private static final int TRANSITION_DURATION = 12;
    private static final int REGEN_INTERVAL = 4;
    private static final float WOBBLE_AMPLITUDE = 0.3f;
    // Bounding box side length per size step.
    private static final float SLIME_SCALE_PER_SIZE = 0.51f;
    private static final int MAX_SIZE = 4;

    /**
     * Only used as the slope of the growth threshold, not as a heal rate.
     */
    private static final float SLIME_REGEN_PER_SECOND = 2.0f;
    private static final float SLIME_REGEN_PER_TICK = 0.1f;
    private static final float GEAR_DAMAGE_CHANCE = 0.25f;

    /** Max buds produced per slime before it stops budding. */
    private static final int BUD_LIMIT = 2;
    /** Chance a damaged slime buds on its next tick. */
    private static final float BUD_CHANCE = 0.35f;
    /** Minimum size a slime must have to bud. */
    private static final int BUD_MIN_SIZE = 2;
    /** A slime will not bud while this many slimes are within {@link #BUD_CROWD_RADIUS}. */
    private static final double BUD_CROWD_RADIUS = 12.0;
    private static final int BUD_CROWD_LIMIT = 12;

    // Max split depth; 0 is an original slime.
    private static final int SLIME_MAX_DEPTH = 1;
    private static final int MAGMA_MAX_DEPTH = 2;
    // In lava, in fire, or on or in a magma block
    private static final float MAGMA_REGEN_PER_SECOND = 1.0f;
    private static final float MAGMA_REGEN_PER_TICK = 0.05f;

    private static final int IGNITE_SECONDS = 5;

    // Damage reduction per Fire Protection level on worn armor, and its cap
    private static final float FIRE_PROT_PER_LEVEL = 0.08f;
    private static final float FIRE_PROT_CAP = 0.8f;

    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    // Extra max health carried over when a slime shrinks.
    private static final ResourceLocation HP_PRESERVE_ID =
        ResourceLocation.fromNamespaceAndPath("newwind", "slime_hp_preserve");

    // Transient cross-event state
    private static final WeakHashMap<Slime, Float> GROWTH_BUFFER = new WeakHashMap<>();
    /**
     * Absent entries read as zero.
     */
    private static float growthBuffer(Slime slime) { return GROWTH_BUFFER.getOrDefault(slime, 0f); }
    private static void setGrowthBuffer(Slime slime, float buffer) {
        // Non-positive values are removed, so the map only holds slimes with real progress.
        if (buffer <= 0f) GROWTH_BUFFER.remove(slime); else GROWTH_BUFFER.put(slime, buffer);
    }
    /** Magma: target size -> HP fraction to restore once grown. */
    private static final WeakHashMap<MagmaCube, float[]> REBIRTH = new WeakHashMap<>();
    /** Damaged slimes, handled on their next tickSlime. */
    private static final Set<Slime> BUD_PENDING = Collections.newSetFromMap(new WeakHashMap<>());

    private SlimeLikeBehavior() {}

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        // Goals and merge state exist only on the server side.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Slime slime) {
            // Join fires again whenever the entity is reloaded, so goals are only added when not
            // already present.
            AiUtil.addGoalIfAbsent(slime.goalSelector, 4,
                SlimeShrinkToReachGoal.class, () -> new SlimeShrinkToReachGoal(slime));
            // Magma cubes additionally get the regroup goal at top priority.
            if (slime instanceof MagmaCube magma) {
                AiUtil.addGoalIfAbsent(magma.goalSelector, 1,
                    MagmaCubeRegroupGoal.class, () -> new MagmaCubeRegroupGoal(magma));
            }
            return;
        }
    }

    @SubscribeEvent
    public static void onMobSplit(MobSplitEvent event) {
        if (!(event.getParent() instanceof Slime parent)) {
            return;
        }
        if (parent.level().isClientSide()) {
            return;
        }

        // Suppressed parents split into no children.
        if (splitSuppressed(parent)) {
            event.setCanceled(true);
            return;
        }

        // Only magma children are collected. Regular slime children just get their depth set.
        List<MagmaCube> kids = new ArrayList<>(event.getChildren().size());

        for (Mob child : event.getChildren()) {
            if (child instanceof Slime kid) {
                markChildOf(parent, kid);

                if (kid instanceof MagmaCube cube) {
                    kids.add(cube);
                }
            }
        }

        // Hand the magma children to the merge manager
        if (parent instanceof MagmaCube magma) {
            // The children sit one generation below the parent.
            MagmaMergeManager.onSplit(magma, kids, splitDepth(magma) + 1);
        }
    }

    @SubscribeEvent
    public static void onMagmaLeave(net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof MagmaCube magma) {
            MagmaMergeManager.onLeave(magma);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(net.neoforged.neoforge.event.server.ServerStoppedEvent event) {
        // Drop all in-flight merge state so none of it leaks into the next world.
        MagmaMergeManager.clearAll();
    }

    @SubscribeEvent
    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Slime victim) {
            // Weapon wear and victim handling apply only to slime victims. The attacker branch
            // below runs separately, so slime-versus-slime hits take both.
            damageAttackerWeapon(event, victim);
            handleVictimDamage(victim, event);
        }

        if (event.getSource().getEntity() instanceof Slime attacker) {
            damageVictimArmor(event, attacker);

            if (attacker instanceof MagmaCube magma) {
                tryIgniteOnHit(magma, event);
            }
        }
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof MagmaCube magma)) {
            return;
        }

        LivingEntity victim = event.getEntity();

        // A magma cube's own damage to itself is never reduced.
        if (victim.level().isClientSide() || victim == magma) {
            return;
        }

        int totalFireProtectionLevels = sumFireProtectionLevels(victim);

        if (totalFireProtectionLevels <= 0) {
            return;
        }

        // Each level removes 8%, capped at 80%. Three levels turn 10 damage into 7.6. Four pieces
        // at level IV sum to 16 levels, which would be 128%, so the cap holds it at 80%.
        float reduction = Math.min(FIRE_PROT_PER_LEVEL * totalFireProtectionLevels, FIRE_PROT_CAP);
        event.setAmount(event.getAmount() * (1f - reduction));
    }

    /**
     * Per regular-slime tick hook. Magma cubes run their own {@link #tickMagma}.
     * Budding, self-heal and growth are handled here.
     */
    public static void tickSlime(Slime slime) {
        // Magma cubes are handled by tickMagma.
        if (slime instanceof MagmaCube) {
            return;
        }
        if (!slime.isAlive() || slime.isRemoved()) {
            return;
        }
        if (!slime.isAddedToLevel()) {
            return;
        }

        // Negotiate any damage-driven budding queued by onDamagePost.
        if (BUD_PENDING.remove(slime)) {
            tryBud(slime);
        }

        // Fresh slimes neither resize nor regenerate for their first SETTLE_TICKS.
        if (slime.tickCount < SETTLE_TICKS) {
            return;
        }

        // An in-progress resize animates and pauses regen.
        if (advanceTransition(slime)) {
            return;
        }

        // No regeneration while burning.
        if (slime.getRemainingFireTicks() > 0) {
            return;
        }

        if (slime.tickCount % REGEN_INTERVAL != 0) {
            return;
        }

        // Applied once every REGEN_INTERVAL ticks: 0.1 * 4 = 0.4 on hard, otherwise 0.05 * 4 =
        // 0.2.
        float regenStep = (slime.level().getDifficulty() == Difficulty.HARD ? SLIME_REGEN_PER_TICK : 0.05f) * REGEN_INTERVAL;


        float hp = slime.getHealth();
        float max = slime.getMaxHealth();

        if (hp < max) {
            slime.heal(regenStep);
            // Healing resets growth progress

            setGrowthBuffer(slime, 0f);

        } else if (slime.getSize() < MAX_SIZE) {
            accumulateGrowth(slime, regenStep);
        }
    }

    /** Per magma-cube tick hook. Growth/regen rate in energized blocks. */
    public static void tickMagma(MagmaCube magma) {
        if (!magma.isAlive() || magma.isRemoved()) {
            return;
        }
        if (!magma.isAddedToLevel()) {
            return;
        }
        // Let the merge manager process this cube
        MagmaMergeManager.tick(magma);

        // Do not allow rebirth slimes to move while transition animates
        if (REBIRTH.containsKey(magma)) {
            // Only horizontal motion is zeroed, so the cube still falls.
            magma.setDeltaMovement(magma.getDeltaMovement().multiply(0, 1, 0));
            magma.setTarget(null);
        }

        if (magma.tickCount < SETTLE_TICKS) {
            return;
        }

        if (advanceTransition(magma)) {
            return;
        }

        // Apply the rebirth health once the growth transition has finished.
        finalizeRebirth(magma);

        if (magma.tickCount % REGEN_INTERVAL != 0) {
            return;
        }

        // 0.05 * 4 = 0.2 health per regen call.
        float magmaStep = MAGMA_REGEN_PER_TICK * REGEN_INTERVAL;

        int targetSize = magma.getData(ModAttachments.SLIME_RESTORE_SIZE);
        // Once the restore size is reached, the target is cleared and the cube falls back to
        // energized-only healing.
        if (targetSize != 0 && magma.getSize() >= targetSize) {
            // Resize restored, clear the pending target

            magma.setData(ModAttachments.SLIME_RESTORE_SIZE, 0);
            targetSize = 0;
        }

        // Below the restore size, the cube heals or grows anywhere, not just in energized blocks.
        if (magma.getSize() < targetSize) {
            if (magma.getHealth() < magma.getMaxHealth()) {
                magma.heal(magmaStep);
                setGrowthBuffer(magma, 0f);
            } else {
                accumulateGrowth(magma, magmaStep);
            }
            return;
        }

        // At or above the restore size the cube only heals, and only when energized. It never
        // grows here.
        if (isMagmaEnergized(magma) && magma.getHealth() < magma.getMaxHealth()) {
            magma.heal(magmaStep);
            setGrowthBuffer(magma, 0f);
        }
    }

    /**
     * Taking damage cancels a pending growth and clears growth progress. Regular slimes
     * also queue a possible bud.
     *
     * <p>Budding is negotiated on the slime's <b>next tick</b></p>
     */
    private static void handleVictimDamage(Slime victim, LivingDamageEvent.Post event) {
        // Damage fully absorbed to zero counts as no hit.
        if (event.getNewDamage() <= 0f) {
            return;
        }

        int pendingTarget = victim.getData(ModAttachments.SLIME_TRANSITION_TARGET);

        // Only a pending growth is cancelled; a pending shrink still completes.
        if (pendingTarget > victim.getSize()) {
            victim.setData(ModAttachments.SLIME_TRANSITION_TARGET, 0);
            victim.setData(ModAttachments.SLIME_TRANSITION_TICKS, 0);
        }
        // Partial growth progress is not retained.
        setGrowthBuffer(victim, 0f);

        if (!(victim instanceof MagmaCube)) {
            // Magma cubes never bud.
            BUD_PENDING.add(victim);
        }
    }

    // Banks regen spent at full health until it is enough to grow one size
    private static void accumulateGrowth(Slime slime, float regenStep) {
        int size = slime.getSize();
        if (size >= MAX_SIZE) {
            return;
        }
        int nextSize = size + 1;
        int cap = slime.getData(ModAttachments.SLIME_SIZE_CAP);
        // A cap of 0 means no cap.
        if (cap > 0 && nextSize > cap) {
            return;
        }
        // Nothing is banked while there is no room to grow.
        if (!canFitAtSize(slime, nextSize)) {
            return;
        }

        float buffer = growthBuffer(slime) + regenStep;
        // Growing from size n needs 2n + 1 banked health. At size 2 that is 5. A hard-mode step of
        // 0.4 needs 13 calls (52 ticks), and the 0.2 step needs about 25 calls.
        float threshold = SLIME_REGEN_PER_SECOND * size + 1.0f;
        if (buffer >= threshold) {
            setGrowthBuffer(slime, 0f);
            startTransition(slime, nextSize);
        } else {
            setGrowthBuffer(slime, buffer);
        }
    }


    public static void queueSizeTransition(Slime slime, int targetSize) {
        if (targetSize == slime.getSize()) {
            return;
        }

        if (targetSize < 1 || targetSize > MAX_SIZE) {
            return;
        }

        // One transition at a time, discard the new request
        if (slime.getData(ModAttachments.SLIME_TRANSITION_TARGET) != 0) {
            return;
        }

        startTransition(slime, targetSize);
    }

    /**
     * Sets the host's split depth and grows it to targetSize, then restores the given fraction
     * of its max health. A host already at or above targetSize is resized and healed at once.
     */
    static void beginRebirthGrowth(MagmaCube host, int targetSize, float fraction, int restoredDepth) {
        // Clamped to 1..MAX_SIZE. A target of 0 would read as "no transition".
        targetSize = Math.max(1, Math.min(MAX_SIZE, targetSize));

        setSplitDepth(host, Math.max(0, restoredDepth));
        // Clears incomplete dynamic resize HP from the previous size.
        setHpPreserveAmount(host, 0);

        if (host.getSize() >= targetSize) {
            if (host.getSize() != targetSize) {
                host.setSize(targetSize, false);
            }
            // Health never drops below 1.
            host.setHealth(Math.max(1.0f, host.getMaxHealth() * fraction));
            return;
        }
        // The target size is stored as a float in slot 0 and cast back in finalizeRebirth.
        REBIRTH.put(host, new float[] {targetSize, fraction});
        startTransition(host, targetSize);
    }

    private static void finalizeRebirth(MagmaCube magma) {
        float[] data = REBIRTH.get(magma);
        if (data == null) {
            return;
        }
        // Waits until advanceTransition has committed the growth and cleared the target. If the
        // growth was dropped for lack of room, the size is set below anyway.
        if (magma.getData(ModAttachments.SLIME_TRANSITION_TARGET) != 0) {
            return;
        }

        int targetSize = (int) data[0];
        if (magma.getSize() != targetSize) {
            magma.setSize(targetSize, false);
        }

        // The in-flight transition's dynamic HP must go too.
        setHpPreserveAmount(magma, 0);
        // Runs after the modifier is cleared, so the fraction applies to the plain size-squared
        // max.
        magma.setHealth(Math.max(1.0f, magma.getMaxHealth() * data[1]));
        REBIRTH.remove(magma);
    }

    // Starts a resize animation
    private static void startTransition(Slime slime, int targetSize) {
        boolean growing = targetSize > slime.getSize();
        // Sizes are 1..MAX_SIZE, so a target of 0 is the "no transition" sentinel that every check
        // relies on.
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET, targetSize);
        slime.setData(ModAttachments.SLIME_TRANSITION_TICKS, TRANSITION_DURATION);
        playTransitionTelegraphFx(slime, growing);
    }

    /**
     * Advances the transition. Returns {@code true} while one is in progress.
     * Once the ticks run out the size change is committed.
     */
    private static boolean advanceTransition(Slime slime) {
        int target = slime.getData(ModAttachments.SLIME_TRANSITION_TARGET);
        if (target == 0) {
            return false;
        }
        int ticks = slime.getData(ModAttachments.SLIME_TRANSITION_TICKS);

        // Counts 12 down to 1 while animating. The size is committed on the next call, when ticks
        // reach 0.
        if (ticks > 0) {
            applyTransitionWobble(slime, ticks);
            if (slime.tickCount % 2 == 0 && slime.level() instanceof ServerLevel sl) {
                sl.sendParticles(slime instanceof MagmaCube ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
                    slime.getX(), slime.getY() + slime.getBbHeight() * 0.5, slime.getZ(),
                    2, slime.getBbWidth() * 0.25, slime.getBbHeight() * 0.25, slime.getBbWidth() * 0.25, 0.02);
            }
            slime.setData(ModAttachments.SLIME_TRANSITION_TICKS, ticks - 1);
            return true;
        }

        commitTransition(slime, target);
        // Cleared even when commitTransition made no change, so a dropped growth does not retry.
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET, 0);
        return false;
    }

    private static void applyTransitionWobble(Slime slime, int ticksRemaining) {
        // Alternate the squish direction every two ticks

        int phase = ticksRemaining % (TRANSITION_DURATION/3);
        slime.targetSquish = phase < (TRANSITION_DURATION/6) ? -WOBBLE_AMPLITUDE : WOBBLE_AMPLITUDE;
    }

    private static void commitTransition(Slime slime, int targetSize) {
        int from = slime.getSize();

        // Target already met
        if (from == targetSize) {
            return;
        }

        // Growth is dropped when there is no room
        if (targetSize > from && !canFitAtSize(slime, targetSize)) {
            return;
        }

        double oldMod = getHpPreserveAmount(slime);
        // Vanilla slimes have a base max health of size squared. This modifier keeps the extra
        // health when a slime shrinks, and growth uses it up first. Shrinking 4 to 2 adds 16 - 4 =
        // 12, so max health stays 16. Growing 2 to 3 then takes 9 - 4 = 5 from it, leaving 7, so
        // max health is 9 + 7 = 16 again.
        double natFrom = ((double) from) * from;
        double natTo = ((double) targetSize) * targetSize;
        double newMod = targetSize < from
            ? oldMod + (natFrom - natTo)
            : Math.max(0, oldMod - (natTo - natFrom));
        slime.setSize(targetSize, false);
        setHpPreserveAmount(slime, newMod);

        // After shrinking without a preserve amount, current health can exceed the new max, so it
        // is clamped.
        if (slime.getHealth() > slime.getMaxHealth()) {
            slime.setHealth(slime.getMaxHealth());
        }
        if (slime.level() instanceof ServerLevel sl) {
            playSizeChangeFx(sl, slime, from, targetSize);
        }
    }

    private static double getHpPreserveAmount(Slime slime) {
        AttributeInstance maxHp = slime.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp == null) return 0;
        AttributeModifier existing = maxHp.getModifier(HP_PRESERVE_ID);
        return existing != null ? existing.amount() : 0;
    }

    private static void setHpPreserveAmount(Slime slime, double amount) {
        AttributeInstance maxHp = slime.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp == null) return;
        maxHp.removeModifier(HP_PRESERVE_ID);
        if (amount > 0) {
            maxHp.addPermanentModifier(new AttributeModifier(HP_PRESERVE_ID, amount, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    // Checks the box of the given size at the slime's position against blocks and entities.
    static boolean canFitAtSize(Slime slime, int size) {
        // Side length is 0.51 per size step, so size 4 tests a 2.04 cube.
        float side = SLIME_SCALE_PER_SIZE * size;
        EntityDimensions dim = EntityDimensions.scalable(side, side);

        AABB testBox = dim.makeBoundingBox(slime.position());
        // Deflating by a tiny amount keeps flush contact with blocks or entities from counting as
        // a collision.
        return slime.level().noCollision(slime, testBox.deflate(1.0e-7));
    }

    static boolean fitsForSizeBlocksOnly(Level level, int size, double x, double y, double z) {
        float side = SLIME_SCALE_PER_SIZE * size;

        AABB box = EntityDimensions.scalable(side, side).makeBoundingBox(x, y, z);
        return level.noCollision(box.deflate(1.0e-7));
    }
    // ================================================================================================================
    //                  Split Gating and Depths
    // ================================================================================================================

    /**
     * Generation of a slime: 0 for an original slime, one more for each split or bud.
     */
    public static int splitDepth(Slime slime) {
        return slime.getData(ModAttachments.SLIME_SPLIT_DEPTH);
    }

    public static void setSplitDepth(Slime slime, int depth) {
        slime.setData(ModAttachments.SLIME_SPLIT_DEPTH, depth);
    }

    public static void markChildOf(Slime parent, Slime child) {
        setSplitDepth(child, splitDepth(parent) + 1);
    }

    private static int maxDepth(Slime slime) {
        return slime instanceof MagmaCube ? MAGMA_MAX_DEPTH : SLIME_MAX_DEPTH;
    }

    private static int budsUsed(Slime slime) {
        return slime.getData(ModAttachments.SLIME_BUDS_USED);
    }

    private static void setBudsUsed(Slime slime, int used) {
        slime.setData(ModAttachments.SLIME_BUDS_USED, used);
    }

    // Pushes a fragment to its max depth so it can no longer split or bud
    static void retireFragment(Slime fragment) {
        if (splitDepth(fragment) <= 0) {
            return;
        }
        setSplitDepth(fragment, maxDepth(fragment));
    }

    /**
     * True when the slime may not split or bud:
     * <ul>
     *     <li>It has reached its max depth</li>
     *     <li>It is a fragment that is not a merging magma cube</li>
     *     <li>It is a regular slime that is on fire</li>
     * </ul>
     */
    public static boolean splitSuppressed(Slime slime) {
        // Regular slimes have a max depth of 1, so only originals split or bud. Magma cubes allow
        // one more generation.
        if (splitDepth(slime) >= maxDepth(slime)) {
            return true;
        }
        // Fragments only split again while merging.
        if (splitDepth(slime) > 0
            && !(slime instanceof MagmaCube cube
            && MagmaMergeManager.isMerging(cube))) {
            return true;
        }
        // Burning regular slimes do not split. Burning magma cubes are unaffected.
        return !(slime instanceof MagmaCube) && slime.getRemainingFireTicks() > 0;
    }

    // =============================================================================================================
    //                                  Budding
    // =============================================================================================================

    private static void tryBud(Slime slime) {
        if (slime.isDeadOrDying()) {
            return;
        }

        if (splitSuppressed(slime)) {
            return;
        }
        if (slime.getSize() < BUD_MIN_SIZE) {
            return;
        }
        if (budsUsed(slime) >= BUD_LIMIT) {
            return;
        }
        // Each queued damage gives a 35% chance.
        if (slime.getRandom().nextFloat() >= BUD_CHANCE) {
            return;
        }
        if (slime.level() instanceof ServerLevel level) {
            AABB around = slime.getBoundingBox().inflate(BUD_CROWD_RADIUS);
            // The count includes the budding slime itself.
            if (level.getEntitiesOfClass(Slime.class, around).size() >= BUD_CROWD_LIMIT) {
                return;
            }
            if (spawnBud(level, slime)) {
                setBudsUsed(slime, budsUsed(slime) + 1);
            }
        }
    }

    private static boolean spawnBud(ServerLevel level, Slime parent) {
        // Half the parent's size, at least 1.
        int size = Math.max(1, parent.getSize() / 2);
        Vec3 spot = findBudSpot(level, parent, size);
        if (spot == null) {
            return false;
        }

        Slime bud = parent.getType().create(level);
        if (bud == null) {
            return false;
        }
        // Passing true resets the bud to full health at its new size.
        bud.setSize(size, true);
        // Adopt the parent's lifecycle state.
        bud.setNoAi(parent.isNoAi());
        bud.setInvulnerable(parent.isInvulnerable());
        bud.moveTo(spot.x, spot.y, spot.z, parent.getRandom().nextFloat() * 360f, 0f);

        // Set before spawning. A bud from an original regular slime gets depth 1, which is the
        // max, so it can neither split nor bud.
        markChildOf(parent, bud);
        // A failed spawn returns false, so budsUsed is not charged.
        if (!level.addFreshEntity(bud)) {
            return false;
        }
        // Inherit post-spawn
        bud.setTarget(parent.getTarget());
        playBudFx(level, bud);
        return true;
    }

    /**
     * Tries the four horizontal sides of the parent, starting from a random one, and returns the
     * first spot where a bud of the given size fits against blocks, or null if none does.
     */
    private static Vec3 findBudSpot(ServerLevel level, Slime parent, int size) {
        // Half the parent's width, plus half the bud's width, plus a 0.1 gap. With widths 2.04 and
        // 1.02 that is 1.63.
        double reach = (parent.getBbWidth() + SLIME_SCALE_PER_SIZE * size) * 0.5 + 0.1;

        // A random first side keeps buds from always appearing on the same side.
        int start = parent.getRandom().nextInt(4);
        for (int i = 0; i < 4; i++) {
            Direction dir = Direction.from2DDataValue((start + i) % 4);
            double x = parent.getX() + dir.getStepX() * reach;
            double z = parent.getZ() + dir.getStepZ() * reach;
            if (fitsForSizeBlocksOnly(level, size, x, parent.getY(), z)) {
                return new Vec3(x, parent.getY(), z);
            }
        }
        return null;
    }

    private static void playBudFx(ServerLevel level, Slime bud) {
        level.sendParticles(ParticleTypes.ITEM_SLIME, bud.getX(), bud.getY() + bud.getBbHeight() * 0.5, bud.getZ(),
            8, bud.getBbWidth() * 0.35, bud.getBbHeight() * 0.35, bud.getBbWidth() * 0.35, 0.05);
        level.playSound(null, bud.blockPosition(), SoundEvents.SLIME_SQUISH, SoundSource.HOSTILE,
            0.6f, 1.15f + bud.getRandom().nextFloat() * 0.2f);
    }

    // =============================================================================================================
    //                              Gear Damage and Fire
    // =============================================================================================================

    /**
     * Hitting a regular slime may wear down the attacker's main-hand weapon.
     */
    private static void damageAttackerWeapon(LivingDamageEvent.Post event, Slime slime) {
        if (slime instanceof MagmaCube) {
            return;
        }
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            // 25% per hit, then 1 to 3 durability.
            if (attacker.getRandom().nextFloat() >= GEAR_DAMAGE_CHANCE) {
                return;
            }
            ItemStack weapon = attacker.getMainHandItem();
            if (weapon.isEmpty() || !weapon.isDamageableItem()) {
                return;
            }
            int amount = 1 + attacker.getRandom().nextInt(3);
            weapon.hurtAndBreak(amount, attacker, EquipmentSlot.MAINHAND);
        }
    }


    private static void damageVictimArmor(LivingDamageEvent.Post event, Slime slime) {
        if (slime instanceof MagmaCube) {
            return;
        }
        LivingEntity victim = event.getEntity();
        if (slime.getRandom().nextFloat() >= GEAR_DAMAGE_CHANCE) {
            return;
        }
        // An empty or undamageable chosen slot means no wear for that hit, with no retry on
        // another slot.
        EquipmentSlot chosen = Util.getRandom(ARMOR_SLOTS, slime.getRandom());
        ItemStack piece = victim.getItemBySlot(chosen);
        if (piece.isEmpty() || !piece.isDamageableItem()) {
            return;
        }
        int amount = 1 + slime.getRandom().nextInt(3);
        piece.hurtAndBreak(amount, victim, chosen);
    }

    private static void tryIgniteOnHit(MagmaCube magma, LivingDamageEvent.Post event) {
        if (event.getNewDamage() <= 0f) {
            return;
        }
        LivingEntity victim = event.getEntity();
        if (victim == magma) {
            return;
        }
        // Only hits that dealt damage set the victim on fire.
        victim.igniteForSeconds(IGNITE_SECONDS);
    }

    private static int sumFireProtectionLevels(LivingEntity victim) {
        Holder<Enchantment> fireProt = victim.level().registryAccess()
            .holderOrThrow(Enchantments.FIRE_PROTECTION);
        int total = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            // Pieces without the enchantment add 0.
            total += victim.getItemBySlot(slot).getTagEnchantments().getLevel(fireProt);
        }
        return total;
    }

    private static boolean isMagmaEnergized(MagmaCube magma) {
        if (magma.isInLava()) {
            return true;
        }

        Level level = magma.level();
        BlockPos feet = magma.blockPosition();
        BlockState atFeet = level.getBlockState(feet);
        // Fire or a magma block in the feet block, or a magma block directly below, also counts.
        if (atFeet.is(BlockTags.FIRE) || atFeet.is(Blocks.MAGMA_BLOCK)) {
            return true;
        }
        BlockState below = level.getBlockState(feet.below());
        return below.is(Blocks.MAGMA_BLOCK);
    }

    // ====================================================
    //                      FX
    // ====================================================

    private static void playTransitionTelegraphFx(Slime slime, boolean growing) {
        if (slime.level() instanceof ServerLevel sl) {
            boolean magma = slime instanceof MagmaCube;
            double cy = slime.getY() + slime.getBbHeight() * 0.5;
            double sx = slime.getBbWidth() * 0.3;
            double sy = slime.getBbHeight() * 0.3;
            sl.sendParticles(
                magma ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
                slime.getX(), cy, slime.getZ(), 5, sx, sy, sx, 0.02);
            SoundEvent sfx = magma
                ? (growing ? SoundEvents.MAGMA_CUBE_JUMP : SoundEvents.MAGMA_CUBE_SQUISH_SMALL)
                : (growing ? SoundEvents.SLIME_JUMP_SMALL : SoundEvents.SLIME_SQUISH_SMALL);
            sl.playSound(null, slime.blockPosition(), sfx, SoundSource.HOSTILE,
                0.35f, growing ? 0.85f : 1.15f);
        }
    }

    private static void playSizeChangeFx(ServerLevel level, Slime slime, int from, int to) {
        boolean growing = to > from;
        boolean magma = slime instanceof MagmaCube;
        int count = growing ? 12 : 8;
        double cy = slime.getY() + slime.getBbHeight() * 0.5;
        double sx = slime.getBbWidth() * 0.35;
        double sy = slime.getBbHeight() * 0.35;

        level.sendParticles(
            magma ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
            slime.getX(), cy, slime.getZ(), count, sx, sy, sx, 0.04);

        SoundEvent sfx = magma
            ? (growing ? SoundEvents.MAGMA_CUBE_SQUISH : SoundEvents.MAGMA_CUBE_SQUISH_SMALL)
            : (growing ? SoundEvents.SLIME_SQUISH : SoundEvents.SLIME_SQUISH_SMALL);

        float base = growing ? 0.80f : 1.10f;
        // Both branches use the same variance; only the base pitch differs.
        float variance = growing ? 0.20f : 0.20f;

        level.playSound(null, slime.blockPosition(), sfx, SoundSource.HOSTILE,
            0.55f, base + slime.getRandom().nextFloat() * variance);
    }
}
