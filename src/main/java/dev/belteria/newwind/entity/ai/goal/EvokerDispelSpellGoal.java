/*
 * Evoker spell that strips one random harmful effect from each of up to three nearby illager-side
 * mobs, itself included, or one random beneficial effect from its target. canUse runs only when
 * the recharge has passed, and only on every fifth tick. It fills validAllies and validEnemy and
 * picks which side to affect, by coin flip if both qualify. start sets a 40-tick warmup and a
 * 200-tick recharge and marks the evoker as casting. tick counts the warmup down, faces the first
 * ally or the enemy, and casts once at zero. stop clears the chosen targets. The fields set in
 * canUse must survive until tick casts.
 */
package dev.belteria.newwind.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.phys.AABB;

public class EvokerDispelSpellGoal extends Goal {

    /**
     * tick decrements before testing, so the cast lands on the 40th tick after start, which is
     * also when canContinueToUse turns false.
     */
    private static final int CAST_WARMUP_TICKS = 40; // also used as the channel duration
    private static final int CAST_COOLDOWN_TICKS = 100;
    private static final int RECHARGE_TICKS = 200;
    private static final double SCAN_RADIUS = 13.0D;
    private static final int MAX_ALLIES_TARGETED = 3; // clear debuffs from up to 3 allies
    private static final float PURPLE_R = 0.6f, PURPLE_G = 0.0f, PURPLE_B = 0.8f;

    private final Evoker evoker;
    private int warmupDelay;
    /**
     * Absolute tickCount before which canUse refuses. Example: a start at tick 1000 sets this to
     * 1200, and stop at tick 1040 computes max(1200, 1140) = 1200.
     */
    private int nextAttackTickCount;
    /**
     * Chosen in canUse and read in tick and performSpellCasting; true means cleanse allies, false
     * means strip the enemy.
     */
    private boolean targetingAllies;
    private final List<LivingEntity> validAllies = new ArrayList<>();
    private LivingEntity validEnemy;

    public EvokerDispelSpellGoal(Evoker evoker) {
        this.evoker = evoker;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.evoker.level().isClientSide) return false;
        // While the casting state set in start is active, a second start is refused.
        if (this.evoker.isCastingSpell()) return false;
        if (this.evoker.tickCount < this.nextAttackTickCount) return false;
        if (this.evoker.tickCount % 5 != 0) return false; // intermittent

        this.validAllies.clear();
        this.validEnemy = null;

        LivingEntity target = this.evoker.getTarget();
        // With no target, only the evoker itself can be cleansed; nearby allies are not scanned in
        // this case.
        if (target == null) {
            if (hasEffectOfCategory(this.evoker, MobEffectCategory.HARMFUL)) {
                this.validAllies.add(this.evoker);
                this.targetingAllies = true;
                return true;
            }
            return false;
        }

        // Scan for purgeable targets: self / allies with harmful effects
        // and enemy with beneficial effects.
        if (target.isAlive() && hasEffectOfCategory(target, MobEffectCategory.BENEFICIAL)) {
            this.validEnemy = target;
        }

        AABB box = this.evoker.getBoundingBox().inflate(SCAN_RADIUS);
        // The filter accepts the evoker itself, any AbstractIllager, witch or ravager that is
        // alive and carries a harmful effect.
        List<LivingEntity> nearby = this.evoker.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e.isAlive() && (e == this.evoker || e instanceof AbstractIllager || e instanceof Witch || e instanceof Ravager)
                        && hasEffectOfCategory(e, MobEffectCategory.HARMFUL));

        // Sorting by squared distance keeps the closest three. The evoker is at distance zero, so
        // it comes first whenever it qualifies.
        nearby.sort(Comparator.comparingDouble(this.evoker::distanceToSqr));
        for (int i = 0; i < Math.min(MAX_ALLIES_TARGETED, nearby.size()); i++) {
            this.validAllies.add(nearby.get(i));
        }

        boolean hasEnemy = this.validEnemy != null;
        boolean hasAllies = !this.validAllies.isEmpty();

        if (!hasEnemy && !hasAllies) return false;

        if (hasEnemy && hasAllies) {
            // When both sides qualify, each cast picks one side at random. The unused side's data
            // is still kept but ignored.
            this.targetingAllies = this.evoker.getRandom().nextBoolean();
        } else {
            this.targetingAllies = hasAllies;
        }

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return this.warmupDelay > 0;
    }

    @Override
    public void start() {
        this.warmupDelay = CAST_WARMUP_TICKS;
        this.nextAttackTickCount = this.evoker.tickCount + RECHARGE_TICKS;
        this.evoker.playSound(SoundEvents.EVOKER_PREPARE_WOLOLO, 1.0f, 1.0f);
        this.evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.BLINDNESS);
        this.evoker.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.warmupDelay--;

        if (this.evoker.level() instanceof ServerLevel sl) {
            sl.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, PURPLE_R, PURPLE_G, PURPLE_B),
                    this.evoker.getX(), this.evoker.getY(0.7), this.evoker.getZ(),
                    3, 0.35, 0.45, 0.35, 0.0);
        }

        // The evoker faces the nearest ally when cleansing, or the enemy otherwise. No look is set
        // if the chosen side has no entity.
        LivingEntity look = this.targetingAllies
                ? (this.validAllies.isEmpty() ? null : this.validAllies.get(0))
                : this.validEnemy;

        if (look != null) {
            this.evoker.getLookControl().setLookAt(look,
                    (float) this.evoker.getMaxHeadYRot(),
                    (float) this.evoker.getMaxHeadXRot());
        }

        if (this.warmupDelay == 0) {
            this.performSpellCasting();
            this.evoker.playSound(SoundEvents.EVOKER_CAST_SPELL, 1.0f, 1.0f);
        }
    }

    @Override
    public void stop() {
        this.evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        this.validAllies.clear();
        this.validEnemy = null;
        // The cooldown only moves later, never earlier; the recharge set in start stays in force
        // when it is the later value.
        this.nextAttackTickCount = Math.max(this.nextAttackTickCount, this.evoker.tickCount + CAST_COOLDOWN_TICKS);
    }

    /**
     * Targets are rechecked because up to 40 ticks have passed since canUse. A dead entity is
     * skipped, and so is one whose qualifying effects expired, since pickEffectOfCategory then
     * returns null.
     */
    private void performSpellCasting() {
        if (!(this.evoker.level() instanceof ServerLevel sl)) return;

        if (this.targetingAllies) {
            for (LivingEntity ally : this.validAllies) {
                if (!ally.isAlive()) continue;
                // Only one effect per ally is removed per cast, chosen at random among its harmful
                // ones.
                Holder<MobEffect> effect = pickEffectOfCategory(ally, MobEffectCategory.HARMFUL);
                if (effect == null) continue;
                ally.removeEffect(effect);
                spawnPurpleBurst(sl, ally);
            }
        } else if (this.validEnemy != null) {
            LivingEntity enemy = this.validEnemy;
            if (enemy.isAlive()) {
                Holder<MobEffect> effect = pickEffectOfCategory(enemy, MobEffectCategory.BENEFICIAL);
                if (effect != null) {
                    enemy.removeEffect(effect);
                    spawnPurpleBurst(sl, enemy);
                }
            }
        }

        sl.playSound(null, this.evoker.getX(), this.evoker.getY(), this.evoker.getZ(),
                SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    private void spawnPurpleBurst(ServerLevel sl, LivingEntity e) {
        sl.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, PURPLE_R, PURPLE_G, PURPLE_B),
                e.getX(), e.getY(0.7), e.getZ(),
                20, 0.4, 0.6, 0.4, 0.05);
    }

    /**
     * Compares each active effect's category; returns false on an entity with no effects.
     */
    private static boolean hasEffectOfCategory(LivingEntity entity, MobEffectCategory category) {
        for (MobEffectInstance inst : entity.getActiveEffects()) {
            if (inst.getEffect().value().getCategory() == category) return true;
        }
        return false;
    }

    /**
     * Collects every active effect of the category, then picks one uniformly with the entity's own
     * random source. Returns null when there is none, which callers treat as nothing to remove.
     */
    private static Holder<MobEffect> pickEffectOfCategory(LivingEntity entity, MobEffectCategory category) {
        List<Holder<MobEffect>> candidates = new ArrayList<>();
        for (MobEffectInstance inst : entity.getActiveEffects()) {
            if (inst.getEffect().value().getCategory() == category) {
                candidates.add(inst.getEffect());
            }
        }
        if (candidates.isEmpty()) return null;
        return Util.getRandom(candidates, entity.getRandom());
    }
}
