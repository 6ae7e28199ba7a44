// Stand-in for Minecraft's LivingEntity (host program, not rebuilt).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int deathTime;
    public int hurtTime;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private InteractionHand usedItemHand;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private DamageSource lastDamageSource;
    protected Brain<?> brain = new Brain<>();
    public float yBodyRot, yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates an instance for any attribute on first request, unlike Minecraft, which gives
        // null for an attribute the entity was not built with.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * Posts no LivingHealEvent, unlike NeoForge, where that event can change or cancel the amount.
     */
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    public boolean isBaby() { return false; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    /**
     * Applies no armor, enchantment protection, shield blocking, fire resistance or
     * invulnerability window after a hit, unlike Minecraft; the event amounts go straight to
     * health.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isDeadOrDying() || dead || level().isClientSide()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        hurtTime = 10;
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, incoming.getAmount())).getNewDamage();
        if (damage > 0) setHealth(getHealth() - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, incoming.getAmount(), damage));
        Vec3 from = source.getSourcePosition();
        knockback(0.4, from == null ? 0 : from.x - getX(), from == null ? 0 : from.z - getZ());
        if (isDeadOrDying() && !checkTotemDeathProtection(source)) die(source);
        lastDamageSource = source;
        return true;
    }

    private boolean checkTotemDeathProtection(DamageSource source) {
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            if (!stack.is(Items.TOTEM_OF_UNDYING)) continue;
            if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, stack, hand)).isCanceled()) return false;
            stack.shrink(1);
            setHealth(1.0F);
            removeAllEffects();
            addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
            addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
            addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
            return true;
        }
        return false;
    }

    /**
     * Takes no knockback resistance into account, unlike Minecraft, which first scales the
     * strength down by that attribute.
     */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled() || event.getStrength() <= 0) return;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().scale(event.getStrength());
        setDeltaMovement(old.x / 2 - push.x, onGround() ? Math.min(0.4, old.y / 2 + event.getStrength()) : old.y, old.z / 2 - push.z);
    }

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > level().getMinBuildHeight() && !level().getBlockState(pos.below()).isSolidRender(level(), pos.below())) pos = pos.below();
        if (pos.getY() <= level().getMinBuildHeight()) return false;
        Vec3 old = position();
        teleportTo(x, pos.getY(), z);
        if (level().noCollision(this) && level().getFluidState(pos).isEmpty()) {
            if (this instanceof Mob mob) mob.getNavigation().stop();
            return true;
        }
        teleportTo(old.x, old.y, old.z);
        return false;
    }

    /**
     * Spawns no experience orbs and uses none of the experience event's result, and drops come
     * only from dropCustomDeathLoot, not from loot tables or equipment as in Minecraft.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (source.getEntity() instanceof LivingEntity killer) killer.setLastHurtMob(this);
        List<ItemEntity> drops = new ArrayList<>();
        boolean recentlyHit = lastHurtByMob instanceof Player && tickCount - lastHurtByMobTimestamp < 100;
        dropCustomDeathLoot(source, recentlyHit, drops);
        NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, lastHurtByMob instanceof Player p ? p : null, getExperienceReward()));
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled()) drops.forEach(level()::addFreshEntity);
    }

    protected void dropCustomDeathLoot(DamageSource source, boolean recentlyHit, List<ItemEntity> drops) {}

    protected int getExperienceReward() { return 0; }

    /**
     * Lacks Minecraft's reduction for a worn mob head, which halves visibility to a matching
     * skeleton, zombie, creeper or piglin.
     */
    public double getVisibilityPercent(Entity looking) {
        double visibility = isCrouching() ? 0.8 : 1.0;
        if (isInvisible()) {
            long worn = java.util.Arrays.stream(EquipmentSlot.values()).filter(s -> s.isArmor() && !getItemBySlot(s).isEmpty()).count();
            visibility *= 0.7 * Math.max(0.1, worn / 4.0);
        }
        return NeoForge.EVENT_BUS.post(new LivingEvent.LivingVisibilityEvent(this, looking, visibility)).getVisibilityModifier();
    }

    @Override
    public boolean isInvisible() { return super.isInvisible() || hasEffect(MobEffects.INVISIBILITY); }

    public Brain<?> getBrain() { return brain; }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

    public void setLastHurtMob(Entity mob) {
        if (mob instanceof LivingEntity living) this.lastHurtMob = living;
        this.lastHurtMobTimestamp = tickCount;
    }

    /**
     * Stores the new instance outright with no effect events or immunity check, unlike Minecraft,
     * which lets canBeAffected and NeoForge events refuse it and merges it into the old instance,
     * keeping a weaker longer one hidden beneath.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        // As the game: a weaker, or an equal but no longer, effect leaves the one in place.
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        activeEffects.put(effect.getEffect().value(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        Map<Holder<MobEffect>, MobEffectInstance> map = new LinkedHashMap<>();
        activeEffects.values().forEach(e -> map.put(e.getEffect(), e));
        return map;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    protected void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            MobEffect effect = e.getEffect().value();
            if (effect.shouldApplyEffectTickThisTick(e.getDuration(), e.getAmplifier())
                    && !effect.applyEffectTick(this, e.getAmplifier())) {
                activeEffects.remove(effect);
                continue;
            }
            if (!e.tickDown()) activeEffects.remove(effect);
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean isHolding(java.util.function.Predicate<ItemStack> test) {
        return test.test(getMainHandItem()) || test.test(getOffhandItem());
    }

    public boolean isHolding(net.minecraft.world.item.Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }

    /**
     * Always right, unlike Minecraft, where a mob can be left-handed.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        this.useItem = stack;
        this.usedItemHand = hand;
        this.useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedItemHand == null ? InteractionHand.MAIN_HAND : usedItemHand; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
    }

    /**
     * Does nothing, unlike Minecraft, which starts the swing animation and sends it to watching
     * clients.
     */
    public void swing(InteractionHand hand) {}

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (isUsingItem() && --useItemRemaining == 0) {
            setItemInHand(getUsedItemHand(), useItem.getItem().finishUsingItem(useItem, level(), this));
            stopUsingItem();
        }
        tickEffects();
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide()) remove(RemovalReason.KILLED);
    }
}
