// Stand-in for Minecraft's Mob (host program, not rebuilt).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Unlike Minecraft's Mob, which here adds a random follow-range bonus and picks handedness, this
 * stub does neither and fills equipment slots instead.
 */
public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean aggressive;
    private boolean noAi;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private boolean spawnCancelled;
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation = new PathNavigation(this);
    protected final LookControl lookControl = new LookControl(this);
    protected MoveControl moveControl = new MoveControl(this);
    private final Sensing sensing = new Sensing(this);
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(16.0);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {}

    protected void defineAttributes(double maxHealth, double speed, double attack, double followRange) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(speed);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(attack);
        getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(followRange);
        setHealth(getMaxHealth());
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public MoveControl getMoveControl() { return moveControl; }
    public Sensing getSensing() { return sensing; }
    public int getMaxHeadXRot() { return 40; }
    public int getMaxHeadYRot() { return 75; }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        populateDefaultEquipmentSlots(random, difficulty);
        return data;
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {}

    public boolean isSpawnCancelled() { return spawnCancelled; }
    public void setSpawnCancelled(boolean cancelled) { this.spawnCancelled = cancelled; }

    /**
     * Deals only the plain attack-damage attribute and records the last hurt mob; Minecraft's
     * version also applies enchantment bonuses and knockback.
     */
    public boolean doHurtTarget(Entity target) {
        boolean hurt = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hurt) setLastHurtMob(target);
        return hurt;
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(0.828, 0.0, 0.828).intersects(target.getBoundingBox());
    }

    @Override
    protected int getExperienceReward() { return xpReward; }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit, List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getEquipmentDropChance(slot);
            // Items dropped by chance keep full durability here, whereas Minecraft damages them
            // randomly when the chance is not above 1.
            if (!stack.isEmpty() && (chance > 1.0F || recentlyHit && random.nextFloat() < chance)) {
                drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack.copy()));
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || isNoAi() || isDeadOrDying()) return;
        if ((tickCount + getId()) % 2 == 0 && tickCount > 1) {
            targetSelector.tick();
            goalSelector.tick();
        } else {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        }
        // Every mob's brain is ticked here and sensing never is; in Minecraft, Mob ticks its
        // sensing each AI step and only subclasses tick their brain.
        navigation.tick();
        moveControl.tick();
        ((Brain<Mob>) brain).tick((ServerLevel) level(), this);
        lookControl.tick();
    }

    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { this.persistenceRequired = true; }
    public boolean isAggressive() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public boolean isNoAi() { return noAi; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public static net.minecraft.world.item.Item getEquipmentForSlot(EquipmentSlot slot, int tier) {
        String piece = switch (slot) { case HEAD -> "helmet"; case CHEST -> "chestplate"; case LEGS -> "leggings"; case FEET -> "boots"; default -> null; };
        return piece == null ? null : net.minecraft.core.registries.BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(
                new String[] {"leather", "golden", "chainmail", "iron", "diamond"}[tier] + "_" + piece));
    }
    public float getEquipmentDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }
}
