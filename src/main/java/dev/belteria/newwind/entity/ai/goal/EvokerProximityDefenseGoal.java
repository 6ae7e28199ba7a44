/*
 * Gives an evoker two defensive abilities. As a goal, it runs on the server when a persistent
 * teleport-cooldown attachment is zero and a living target is within 5 blocks. start sets
 * castTimer to 1, and each tick emits portal particles and advances it. Once the timer passes 40,
 * the evoker either swaps places with a random living illager within 16 blocks or pushes nearby
 * non-illager-side entities away. The timer is then reset, which ends the goal, and the attachment
 * is set to 600 ticks. Separately, tickEnchantBuff must be called by its owner, expected every 4
 * ticks. It keeps a per-evoker cooldown in a static map and, on Hard with a target present, raises
 * nearby illagers' weapon enchantments by one level.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Evoker defensive AI:
 *
 * Ability 1 — Emergency Teleport:
 * - Triggers when the target is within 5 blocks and the teleport cooldown has expired
 * - Casts a portal spell (40 tick channel), then swaps position with a random nearby
 *   illager (or knocks back nearby non-illager entities if alone)
 * - Cooldown: 30 seconds (600 ticks)
 *
 * Ability 2 — Enchantment Buff (Hard mode):
 * - Upgrades nearby illager weapons/bows by one enchantment level per cast
 * - Sharpness for melee, Power for ranged, up to level III
 * - Cooldown: 20 seconds (400 ticks) with random offset
 * - Requires a target to be present
 * - Driven by tickEnchantBuff()
 */
public class EvokerProximityDefenseGoal extends Goal {

    // Static per-entity cooldown map for enchant buff
    private static final WeakHashMap<Evoker, Integer> ENCHANT_CD = new WeakHashMap<>();

    /**
     * Compared against squared distance, so 25 means a radius of 5 blocks.
     */
    private static final double TRIGGER_DSQ = 25.0D; // 5 blocks squared
    private static final double ALLY_SEARCH_RADIUS = 16.0D;
    private static final double KNOCKBACK_DSQ = 36.0D; // 6 blocks squared
    private static final double KNOCKBACK_FORCE = 4.0D;

    private static final int CAST_TICKS = 40; // 2 seconds @ 20 TPS
    private static final int TELEPORT_COOLDOWN = 600; // 30 seconds @ 20 TPS
    private static final int ENCHANT_COOLDOWN = 400; // 20 seconds @ 20 TPS
    private static final int MAX_SHARPNESS = 3;

    private final Evoker evoker;
    private int castTimer = 0;

    public EvokerProximityDefenseGoal(Evoker evoker) {
        this.evoker = evoker;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.evoker.level().isClientSide) return false;

        // Check persistent cooldown via AttachmentType
        if (this.evoker.getData(ModAttachments.EVOKER_TELEPORT_COOLDOWN) > 0) return false;

        // Must have a valid target
        LivingEntity target = this.evoker.getTarget();
        if (target == null || !target.isAlive()) return false;

        // Check if target is within trigger distance
        return this.evoker.distanceToSqr(target) <= TRIGGER_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        return this.castTimer > 0;
    }

    @Override
    public void start() {
        // Clears any spell state; this ability channels without a casting spell.
        this.evoker.setIsCastingSpell(net.minecraft.world.entity.monster.SpellcasterIllager.IllagerSpell.NONE);
        // Starting at 1, the timer reaches 41 on the 40th tick call, when 41 > 40 fires the
        // ability.
        this.castTimer = 1;
        this.evoker.getNavigation().stop();
    }

    @Override
    public void tick() {
        // The cast cannot fail here, because canUse returns false on the client side, so the goal
        // only runs on a ServerLevel.
        ServerLevel level = (ServerLevel) this.evoker.level();

        // Portal-casting particles
        level.sendParticles(ParticleTypes.PORTAL,
                this.evoker.getX(), this.evoker.getY(0.5), this.evoker.getZ(),
                6, 0.4, 0.6, 0.4, 0.15);

        this.castTimer++;
        if (this.castTimer > CAST_TICKS) {
            this.executeTeleportOrKnockback(level);
            // A zero timer makes canContinueToUse false, so the goal stops right after firing.
            this.castTimer = 0;
            // Set persistent cooldown
            this.evoker.setData(ModAttachments.EVOKER_TELEPORT_COOLDOWN, TELEPORT_COOLDOWN);
        }
    }

    @Override
    public void stop() {
        this.evoker.setIsCastingSpell(net.minecraft.world.entity.monster.SpellcasterIllager.IllagerSpell.NONE);
        this.castTimer = 0;
    }

    // ── Ability 2: Enchantment Buff ────────────────────────────────────────────

    /** Advances the enchant buff cooldown and casts the buff when it is ready. */
    public void tickEnchantBuff() {
        if (this.evoker.level().isClientSide) return;
        Level level = this.evoker.level();
        // The checks return before the cooldown is decremented, so the cooldown pauses while not
        // on Hard or without a target.
        if (level.getDifficulty() != Difficulty.HARD) return;
        if (this.evoker.getTarget() == null) return; // requires a target

        // Decrement cooldown for THIS entity specifically
        int cd = ENCHANT_CD.getOrDefault(this.evoker, 0);
        if (cd > 0) {
            // Each call removes 4 ticks. Example: a cooldown of 537 needs 135 calls to reach 0,
            // and the call that reaches 0 also returns, so the buff is cast on the next call.
            int next = Math.max(0, cd - 4); // expects tickEnchantBuff to be called every 4 ticks
            if (next <= 0) {
                ENCHANT_CD.remove(this.evoker);
            } else {
                ENCHANT_CD.put(this.evoker, next);
            }
            return;
        }

        castEnchantBuff((ServerLevel) level);
        // nextInt(200) yields 0–199, so the cooldown lies between 400 and 599.
        ENCHANT_CD.put(this.evoker, ENCHANT_COOLDOWN + this.evoker.getRandom().nextInt(200));
    }

    // ── Teleport / Knockback ───────────────────────────────────────────────────

    private void executeTeleportOrKnockback(ServerLevel level) {
        // Saved before the evoker moves, because the ally is sent to this spot after the evoker
        // has already left it.
        Vec3 originalPos = this.evoker.position();

        // Find illagers nearby
        List<AbstractIllager> nearbyAllies = level.getEntitiesOfClass(AbstractIllager.class,
                this.evoker.getBoundingBox().inflate(ALLY_SEARCH_RADIUS),
                ally -> ally != this.evoker && ally.isAlive());

        // With allies present, the evoker only swaps places; no knockback happens in that case.
        if (!nearbyAllies.isEmpty()) {
            // Swap with a random illager
            AbstractIllager swapTarget = Util.getRandom(nearbyAllies, this.evoker.getRandom());
            Vec3 targetPos = swapTarget.position();

            // Perform swap
            this.evoker.teleportTo(targetPos.x, targetPos.y, targetPos.z);
            swapTarget.teleportTo(originalPos.x, originalPos.y, originalPos.z);

            // Sound and particles
            level.playSound(null, this.evoker.getX(), this.evoker.getY(), this.evoker.getZ(),
                    SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.2f, 1.0f);
            // The particles mark the spot the evoker left, raised by one block.
            level.sendParticles(ParticleTypes.PORTAL, originalPos.x, originalPos.y + 1.0, originalPos.z,
                    40, 0.6, 0.8, 0.6, 0.1);
        } else {
            // No allies nearby — knockback nearby entities within radius
            AABB knockbackBox = this.evoker.getBoundingBox().inflate(Math.sqrt(KNOCKBACK_DSQ));
            List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(LivingEntity.class, knockbackBox,
                    e -> e != this.evoker
                            && !(e instanceof AbstractIllager)
                            && !(e instanceof Witch)
                            && !(e instanceof Ravager)
                            && e.isAlive());

            for (LivingEntity entity : nearbyEntities) {
                // The horizontal push is scaled to length 4. The vertical part of the direction is
                // dropped in favour of a fixed 0.3 lift. An entity at the evoker's exact position
                // gets a zero direction from normalize and is only lifted.
                Vec3 knockDir = entity.position().subtract(this.evoker.position()).normalize();
                knockDir = knockDir.scale(KNOCKBACK_FORCE);
                entity.setDeltaMovement(entity.getDeltaMovement().add(knockDir.x, 0.3, knockDir.z));
                // Setting hurtMarked makes the server send the changed motion to clients, which
                // players need to feel the push.
                entity.hurtMarked = true;
            }

            // Knockback particles
            level.sendParticles(ParticleTypes.PORTAL, this.evoker.getX(), this.evoker.getY(0.5), this.evoker.getZ(),
                    20, 1.0, 0.5, 1.0, 0.2);
        }
    }

    // ── Enchant Buff ──────────────────────────────────────────────────────────

    private void castEnchantBuff(ServerLevel level) {
        // registryOrThrow throws if the enchantment registry is absent. A missing Sharpness or
        // Power entry becomes null, and weapons that would need it are skipped.
        Registry<Enchantment> enchReg = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> sharpness = enchReg.getHolder(Enchantments.SHARPNESS).orElse(null);
        Holder<Enchantment> power = enchReg.getHolder(Enchantments.POWER).orElse(null);

        List<AbstractIllager> allies = level.getEntitiesOfClass(AbstractIllager.class,
                this.evoker.getBoundingBox().inflate(ALLY_SEARCH_RADIUS),
                e -> e != this.evoker && e.isAlive());

        for (AbstractIllager ally : allies) {
            ItemStack weapon = ally.getMainHandItem();
            if (weapon.isEmpty()) continue;

            // Swords and axes get Sharpness, and bows and crossbows get Power. The melee check
            // wins if an item matches both.
            boolean isMelee = weapon.is(ItemTags.SWORDS) || weapon.is(ItemTags.AXES);
            boolean isRanged = weapon.getItem() instanceof BowItem
                    || (weapon.getItem() instanceof CrossbowItem);

            Holder<Enchantment> target = null;
            if (isMelee && sharpness != null) {
                target = sharpness;
            } else if (isRanged && power != null) {
                target = power;
            }

            if (target == null) continue;

            // The same cap of 3 applies to Power as well as Sharpness.
            upgradeEnchantment(weapon, target, MAX_SHARPNESS);

            // Visual feedback
            level.sendParticles(ParticleTypes.ENCHANT,
                    ally.getX(), ally.getY(0.8), ally.getZ(),
                    15, 0.4, 0.5, 0.4, 0.2);
        }

        // The sound plays whenever any ally was in range, even if no weapon was changed.
        if (!allies.isEmpty()) {
            level.playSound(null, this.evoker.getX(), this.evoker.getY(), this.evoker.getZ(),
                    SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.HOSTILE, 1.0f, 0.8f + this.evoker.getRandom().nextFloat() * 0.4f);
        }
    }

    /**
     * An absent enchantment reads as level 0, so a plain sword gains level I. Sharpness II becomes
     * III, and at III the stack is left untouched. The new set is written back onto the held
     * stack, so the ally's item changes in place.
     */
    private static void upgradeEnchantment(ItemStack stack, Holder<Enchantment> enchantment, int maxLevel) {
        ItemEnchantments existing = stack.getTagEnchantments();
        int current = existing.getLevel(enchantment);
        if (current >= maxLevel) return;

        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(existing);
        mutable.set(enchantment, current + 1);
        stack.set(net.minecraft.core.component.DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }
}
