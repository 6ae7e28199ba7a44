/*
 * Server-side event handling that reshapes illager AI and raid behavior. When an entity joins a
 * server level, it adds extra goals to pillagers, vindicators, evokers, witches and illusioners
 * and seeds their secondary-weapon attachments. It turns illusioner clones into 2-health copies
 * without spells, and adds one illusioner to a raid once that raid has spawned four or more
 * groups. The public tick methods are not subscribed here; each call lowers the attachment
 * counters by 4, floored at 0. The damage, projectile, drop and experience listeners handle
 * pillager invisibility and retreat state, hard-mode silver arrows, totem removal for raid
 * evokers, and empty loot for clones.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.attachment.PillagerRetreatState;
import dev.belteria.newwind.entity.ai.AiUtil;
import dev.belteria.newwind.entity.ai.goal.EvokerDispelSpellGoal;
import dev.belteria.newwind.entity.ai.goal.EvokerEmergencyFleeGoal;
import dev.belteria.newwind.entity.ai.goal.EvokerProximityDefenseGoal;
import dev.belteria.newwind.entity.ai.goal.IllagerOutOfCombatHealGoal;
import dev.belteria.newwind.entity.ai.goal.IllusionerCloneSpellGoal;
import dev.belteria.newwind.entity.ai.goal.IllusionerTeleportGoal;
import dev.belteria.newwind.entity.ai.goal.PillagerEmergencyFleeGoal;
import dev.belteria.newwind.entity.ai.goal.PillagerTacticalRetreatGoal;
import dev.belteria.newwind.entity.ai.goal.PillagerWeaponSwapGoal;
import dev.belteria.newwind.entity.ai.goal.RaidCaptainHornGoal;
import dev.belteria.newwind.entity.ai.goal.VindicatorGapCloserGoal;
import dev.belteria.newwind.entity.ai.goal.VindicatorPotionBuffGoal;
import dev.belteria.newwind.entity.ai.goal.WitchFallMitigationGoal;
import dev.belteria.newwind.entity.ai.goal.WitchVexSummonGoal;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.util.BoundedKeySet;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

/**
 * Subscribed to the game event bus for the newwind mod, so every handler is static and all shared
 * state lives in the static fields below.
 */
@EventBusSubscriber(modid = "newwind")
public class IllagerEventHandler {

    // Packed raid center + wave keys already checked for an illusioner, bounded to 512 entries.
    private static final Set<Long> ILLUSIONER_RAID_KEYS = BoundedKeySet.of(512);
    /**
     * Weak keys let a finished Raid be garbage collected; the wrapper serializes access. An entry
     * is only ever set to TRUE, and once it is set, later raider joins for that raid skip the
     * entity scan.
     */
    private static final Map<Raid, Boolean> ILLUSIONER_PRESENT_CACHE = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Applied only to pillagers, vindicators, evokers and illusioners; witches join without this
     * raise.
     */
    private static final double ILLAGER_FOLLOW_RANGE = 64.0D;

    // Packs the low 28 bits of x and z and the low 4 bits of the wave into one long.
    private static long raidKey(int x, int wave, int z) {
        // The fields do not overlap: z fills bits 0–27, wave bits 28–31, x bits 36–63, and bits
        // 32–35 stay zero. For example, x=100, wave=4, z=-5 gives 100<<36 | 4<<28 | 0x0FFFFFFB,
        // because a negative coordinate keeps its two's-complement low 28 bits. Waves above 15
        // wrap into the same four bits.
        return ((long)(x & 0x0FFFFFFF) << 36) | ((long)(wave & 0xF) << 28) | (z & 0x0FFFFFFF);
    }

    @SubscribeEvent
    public static void onEntityJoin(net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {
        // Every branch below changes entity data, goals or the world, so only the server copy of
        // an event is handled.
        if (event.getLevel().isClientSide()) return;

        // Pillager shooting from invisibility exposes them - remove the effect
        if (event.getEntity() instanceof net.minecraft.world.entity.projectile.AbstractArrow arrow) {
            // An arrow fired by an invisible pillager drops its invisibility and resets its
            // retreat state with a 400 cooldown. At 4 per tickPillager call, that cooldown lasts
            // 100 calls.
            if (arrow.getOwner() instanceof Pillager shooter) {
                if (shooter.hasEffect(MobEffects.INVISIBILITY)) {
                    shooter.removeEffect(MobEffects.INVISIBILITY);
                    PillagerRetreatState.clearAndSetCooldown(shooter, 400);
                }
            }
        }
        // Arrows are not living entities, so this return must come after the arrow check above.
        if (!(event.getEntity() instanceof LivingEntity living)) return;

        // Raise follow range for illagers
        if (living instanceof Pillager || living instanceof Vindicator
                || living instanceof Evoker || living instanceof Illusioner) {
            AiUtil.raiseFollowRange(living, ILLAGER_FOLLOW_RANGE);
        }

        // Lower priority numbers win in a goal selector, so both flee goals (1) come before the
        // horn, weapon swap, melee (4) and healing (7). Checking by class keeps a repeat join,
        // such as a chunk reload, from adding duplicate goals.
        if (living instanceof Pillager pillager) {
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 1, PillagerEmergencyFleeGoal.class,
                    () -> new PillagerEmergencyFleeGoal(pillager));
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 1, PillagerTacticalRetreatGoal.class,
                    () -> new PillagerTacticalRetreatGoal(pillager));
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 2, RaidCaptainHornGoal.class,
                    () -> new RaidCaptainHornGoal(pillager));
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 3, PillagerWeaponSwapGoal.class,
                    () -> new PillagerWeaponSwapGoal(pillager));
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 4, MeleeAttackGoal.class,
                    () -> new MeleeAttackGoal(pillager, 1.2D, false));
            AiUtil.addGoalIfAbsent(pillager.goalSelector, 7, IllagerOutOfCombatHealGoal.class,
                    () -> new IllagerOutOfCombatHealGoal(pillager));
            // If no secondary weapon has been assigned yet: a sword for crossbow users, otherwise a crossbow
            if (pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON).isEmpty()) {
                // Any main-hand item that is not a crossbow, including an empty hand, gets a
                // crossbow as the stored secondary. The attachment is filled only while empty, so
                // a later join does not overwrite it.
                boolean hasCrossbow = pillager.getMainHandItem().getItem() instanceof CrossbowItem;
                pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON,
                        new ItemStack(hasCrossbow ? Items.IRON_SWORD : Items.CROSSBOW));
            }
        }

        if (living instanceof Vindicator vindicator) {
            AiUtil.addGoalIfAbsent(vindicator.goalSelector, 1, VindicatorPotionBuffGoal.class,
                    () -> new VindicatorPotionBuffGoal(vindicator));
            AiUtil.addGoalIfAbsent(vindicator.goalSelector, 2, RaidCaptainHornGoal.class,
                    () -> new RaidCaptainHornGoal(vindicator));
            AiUtil.addGoalIfAbsent(vindicator.goalSelector, 3, VindicatorGapCloserGoal.class,
                    () -> new VindicatorGapCloserGoal(vindicator));
            AiUtil.addGoalIfAbsent(vindicator.goalSelector, 7, IllagerOutOfCombatHealGoal.class,
                    () -> new IllagerOutOfCombatHealGoal(vindicator));
            // Vindicators store a strong strength potion in the shared SECONDARY_WEAPON
            // attachment.
            if (vindicator.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()) {
                vindicator.setData(ModAttachments.SECONDARY_WEAPON,
                        PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH));
            }
        }

        if (living instanceof Evoker evoker) {
            // Mark raid evokers so totem drops can be suppressed
            if (evoker.getCurrentRaid() != null && !evoker.getData(ModAttachments.EVOKER_RAID_SPAWNED)) {
                evoker.setData(ModAttachments.EVOKER_RAID_SPAWNED, true);
            }
            AiUtil.addGoalIfAbsent(evoker.goalSelector, 1, EvokerEmergencyFleeGoal.class,
                    () -> new EvokerEmergencyFleeGoal(evoker));
            AiUtil.addGoalIfAbsent(evoker.goalSelector, 1, RaidCaptainHornGoal.class,
                    () -> new RaidCaptainHornGoal(evoker));
            AiUtil.addGoalIfAbsent(evoker.goalSelector, 1, EvokerProximityDefenseGoal.class,
                    () -> new EvokerProximityDefenseGoal(evoker));
            AiUtil.addGoalIfAbsent(evoker.goalSelector, 2, EvokerDispelSpellGoal.class,
                    () -> new EvokerDispelSpellGoal(evoker));
            AiUtil.addGoalIfAbsent(evoker.goalSelector, 7, IllagerOutOfCombatHealGoal.class,
                    () -> new IllagerOutOfCombatHealGoal(evoker));
        }

        // Fall mitigation gets priority 0, ahead of every other goal the witch has.
        if (living instanceof net.minecraft.world.entity.monster.Witch witch) {
            AiUtil.addGoalIfAbsent(witch.goalSelector, 0, WitchFallMitigationGoal.class,
                    () -> new WitchFallMitigationGoal(witch));
            AiUtil.addGoalIfAbsent(witch.goalSelector, 4, WitchVexSummonGoal.class,
                    () -> new WitchVexSummonGoal(witch));
        }

        if (living instanceof Illusioner illusioner) {
            // Melee fallback for when the illusioner holds its sword
            AiUtil.addGoalIfAbsent(illusioner.goalSelector, 6, MeleeAttackGoal.class,
                    () -> new MeleeAttackGoal(illusioner, 1.0D, false));
            // The bow must be equipped before the next check, because that check gives an iron
            // sword secondary only to bow holders.
            if (illusioner.getMainHandItem().isEmpty()) {
                illusioner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
            }
            // Bow-wielding illusioners get an iron sword as their swap weapon
            if (illusioner.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()
                    && illusioner.getMainHandItem().getItem() instanceof net.minecraft.world.item.BowItem) {
                illusioner.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.IRON_SWORD));
            }

            // Only originals get the horn, teleport, clone-spell and healing goals, so clones
            // cannot create more clones.
            if (!illusioner.getData(ModAttachments.ILLUSIONER_CLONE)) {
                AiUtil.addGoalIfAbsent(illusioner.goalSelector, 1, RaidCaptainHornGoal.class,
                        () -> new RaidCaptainHornGoal(illusioner));
                AiUtil.addGoalIfAbsent(illusioner.goalSelector, 1, IllusionerTeleportGoal.class,
                        () -> new IllusionerTeleportGoal(illusioner));
                AiUtil.addGoalIfAbsent(illusioner.goalSelector, 4, IllusionerCloneSpellGoal.class,
                        () -> new IllusionerCloneSpellGoal(illusioner));
                AiUtil.addGoalIfAbsent(illusioner.goalSelector, 7, IllagerOutOfCombatHealGoal.class,
                        () -> new IllagerOutOfCombatHealGoal(illusioner));
            } else {
                // Clones lose the vanilla spell goals (inner classes of Illusioner / SpellcasterIllager)
                // and are capped at 2 max health
                illusioner.goalSelector.removeAllGoals(g -> {
                    // Vanilla spell goals are inner classes, so their enclosing class identifies
                    // them. Goals declared elsewhere, including the melee fallback added above,
                    // survive the removal.
                    Class<?> enclosing = g.getClass().getEnclosingClass();
                    return enclosing == Illusioner.class || enclosing == SpellcasterIllager.class;
                });
                net.minecraft.world.entity.ai.attributes.AttributeInstance maxHp =
                        illusioner.getAttribute(Attributes.MAX_HEALTH);
                if (maxHp != null) maxHp.setBaseValue(2.0D);
                // Lowering the max-health base does not lower current health by itself, so health
                // is clamped as well.
                if (illusioner.getHealth() > 2.0F) illusioner.setHealth(2.0F);
            }
        }

        // Illusioners are excluded so that the illusioner added here cannot start this branch
        // again when it joins. The returns below end the whole method, which is safe because this
        // is the last block.
        if (living instanceof Raider raider && !(living instanceof Illusioner)) {
            if (!(event.getLevel() instanceof ServerLevel level)) return;
            Raid raid = raider.getCurrentRaid();
            // Only raids that have spawned at least 4 groups get an illusioner
            if (raid == null || raid.getGroupsSpawned() < 4) return;
            // Check each wave of a raid only once
            long key = raidKey(raid.getCenter().getX(), raid.getGroupsSpawned(), raid.getCenter().getZ());
            // Set.add returns false for a key already present, so each raid center and wave pair
            // is checked only once, within the 512-entry bound.
            if (!ILLUSIONER_RAID_KEYS.add(key)) return;
            // Skip creating an illusioner if one is already tracking this raid
            if (Boolean.TRUE.equals(ILLUSIONER_PRESENT_CACHE.get(raid))) return;
            // Look for an illusioner already taking part in this raid
            boolean illusionerPresent = level.getEntitiesOfClass(Illusioner.class,
                    new AABB(raid.getCenter()).inflate(300)).stream()
                    .anyMatch(i -> i.hasActiveRaid() && i.getCurrentRaid() != null
                            && i.getCurrentRaid().getCenter().equals(raid.getCenter()));
            if (illusionerPresent) { ILLUSIONER_PRESENT_CACHE.put(raid, Boolean.TRUE); return; }
            Illusioner illusioner = EntityType.ILLUSIONER.create(level);
            // EntityType.create can return null, for instance when the type is disabled.
            if (illusioner == null) return;
            illusioner.setPos(raider.getX(), raider.getY(), raider.getZ());
            // The raid, wave and persistence settings are set before addFreshEntity, so the
            // illusioner is already a raid wave member when it joins. Its own join event then runs
            // the Illusioner branch above.
            illusioner.setCurrentRaid(raid);
            illusioner.setWave(raid.getGroupsSpawned());
            illusioner.setCanJoinRaid(true);
            illusioner.setPersistenceRequired();
            raid.addWaveMob(raid.getGroupsSpawned(), illusioner, true);
            level.addFreshEntity(illusioner);
            // The cache is marked even after spawning, so later raiders of any wave in this raid
            // skip the scan.
            ILLUSIONER_PRESENT_CACHE.put(raid, Boolean.TRUE);
        }
    }

    /**
     * Each call lowers the pillager cooldown and the retreat cooldown by 4, floored at 0.
     */
    public static void tickPillager(Pillager pillager) {
        int cooldown = pillager.getData(ModAttachments.ILLAGER_COOLDOWNS);
        if (cooldown > 0) pillager.setData(ModAttachments.ILLAGER_COOLDOWNS, Math.max(0, cooldown - 4));

        PillagerRetreatState.decCooldown(pillager, 4);

        // If the pillager is invisible at full health, strip it
        if (pillager.hasEffect(MobEffects.INVISIBILITY) && pillager.getHealth() >= pillager.getMaxHealth()) {
            pillager.removeEffect(MobEffects.INVISIBILITY);
            PillagerRetreatState.clear(pillager);
        }
        // Potion cleanup. If the pillager holds a potion but is no longer using it, swap back to a weapon
        var mainItem = pillager.getMainHandItem();
        if (mainItem.getItem() instanceof PotionItem && !pillager.isUsingItem()) {
            ItemStack secondary = pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON);
            // A secondary that is empty or itself a potion falls back to a crossbow. copy() keeps
            // the held stack separate from the stored attachment stack.
            ItemStack restore = (secondary.isEmpty() || secondary.getItem() instanceof PotionItem)
                    ? new ItemStack(Items.CROSSBOW)
                    : secondary.copy();
            pillager.setItemInHand(InteractionHand.MAIN_HAND, restore);
            // Store the opposite weapon type as the new secondary weapon
            boolean restoreIsCrossbow = restore.getItem() instanceof CrossbowItem;
            // The weapons alternate. For example, a stored iron sword goes to the hand and a
            // crossbow becomes the new secondary; a restored crossbow leaves an iron sword stored.
            pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON,
                    new ItemStack(restoreIsCrossbow ? Items.IRON_SWORD : Items.CROSSBOW));
            PillagerRetreatState.clear(pillager);
        }

        tickHornCooldown(pillager);
    }

    public static void tickVindicator(Vindicator vindicator) {
        int ticks = vindicator.getData(ModAttachments.VINDICATOR_BUFF_TICKS);
        // The buff counter and the horn cooldown drop by 4 per call. The gap closer keeps its own
        // cooldown inside the goal, so the goal instance is looked up and ticked directly.
        if (ticks > 0) vindicator.setData(ModAttachments.VINDICATOR_BUFF_TICKS, Math.max(0, ticks - 4));
        tickHornCooldown(vindicator);
        VindicatorGapCloserGoal gapCloser = AiUtil.findGoal(vindicator.goalSelector, VindicatorGapCloserGoal.class);
        if (gapCloser != null) gapCloser.tickCooldown();
    }

    public static void tickEvoker(Evoker evoker) {
        int teleCooldown = evoker.getData(ModAttachments.EVOKER_TELEPORT_COOLDOWN);
        // The teleport cooldown drops by 4, floored at 0. The enchant-buff timer lives in the
        // proximity defense goal, which is found and ticked only if that goal is present.
        if (teleCooldown > 0) evoker.setData(ModAttachments.EVOKER_TELEPORT_COOLDOWN, Math.max(0, teleCooldown - 4));
        EvokerProximityDefenseGoal defense = AiUtil.findGoal(evoker.goalSelector, EvokerProximityDefenseGoal.class);
        if (defense != null) defense.tickEnchantBuff();
        tickHornCooldown(evoker);
        clearStuckSpellCast(evoker);
    }

    /**
     * Both predicates test for a bow in the main hand. The second maps a bow to a fresh iron sword
     * and any other item to an empty stack. The secondary is read from the SECONDARY_WEAPON
     * attachment.
     */
    private static final WeaponSwapBehavior.Spec ILLUSIONER_SPEC =
            new WeaponSwapBehavior.Spec(
                    ModAttachments.SECONDARY_WEAPON::get,
                    6.0D, 4.0D,
                    mainHand -> mainHand.getItem() instanceof net.minecraft.world.item.BowItem,
                    mainHand -> mainHand.getItem() instanceof net.minecraft.world.item.BowItem
                            ? new ItemStack(Items.IRON_SWORD)
                            : ItemStack.EMPTY,
                    40, 4);

    /**
     * Only clones age. Horn cooldown, stuck-spell cleanup and weapon swapping run for every
     * illusioner.
     */
    public static void tickIllusioner(Illusioner illusioner) {
        if (illusioner.getData(ModAttachments.ILLUSIONER_CLONE)) {
            tickCloneLifespan(illusioner);
        }
        tickHornCooldown(illusioner);
        clearStuckSpellCast(illusioner);
        WeaponSwapBehavior.tick(illusioner, ILLUSIONER_SPEC);
    }

    private static void tickCloneLifespan(Illusioner clone) {
        // When the counter reaches 0 or below, the clone takes 1 starvation damage and the counter
        // resets to 20, so the next damage comes five calls later (20, 16, 12, 8, 4, 0). A clone
        // with a starting value of 0 is hurt on its first call.
        int life = clone.getData(ModAttachments.ILLUSIONER_CLONE_LIFE) - 4;
        if (life <= 0) {
            clone.hurt(clone.damageSources().starve(), 1.0F);
            life = 20;
        }
        clone.setData(ModAttachments.ILLUSIONER_CLONE_LIFE, life);
    }

    private static void tickHornCooldown(AbstractIllager illager) {
        int hornCooldown = illager.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN);
        // Shared by all four illager tick methods, so every raid captain's horn recovers at the
        // same rate of 4 per call.
        if (hornCooldown > 0) illager.setData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN, Math.max(0, hornCooldown - 4));
    }

    private static void clearStuckSpellCast(SpellcasterIllager spellcaster) {
        // Only a caster with no target is reset; casting against a live target is left alone.
        if (spellcaster.getTarget() != null || !spellcaster.isCastingSpell()) return;
        spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
    }

    @SubscribeEvent
    public static void onPillagerDamage(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;

        // If the attacker is a pillager and they had invisibility, it is now removed(hit exposes them)
        if (event.getSource().getEntity() instanceof Pillager attacker) {
            if (attacker.hasEffect(MobEffects.INVISIBILITY)) attacker.removeEffect(MobEffects.INVISIBILITY);
            // Unlike the arrow case, a pillager's retreat state is reset with a 400 cooldown on
            // every hit it deals, whether or not it was invisible.
            PillagerRetreatState.clearAndSetCooldown(attacker, 400);
        }

        // Mark retreat for any pillager damaged by a distant attacker
        if (event.getEntity() instanceof Pillager victim) {
            // Outside an active retreat, invisibility is stale; strip it
            if (!PillagerRetreatState.isActive(victim) && victim.hasEffect(MobEffects.INVISIBILITY)) {
                // Invisibility is kept only during an active retreat; getting hit at any other
                // time removes it.
                victim.removeEffect(MobEffects.INVISIBILITY);
            }

            // Only mark if far enough away. Melee-range hits should be resolved without fleeing
            if (event.getSource().getEntity() instanceof LivingEntity src
                    && victim.distanceToSqr(src) > 64.0D) {
                PillagerRetreatState.markActive(victim, src.getUUID());
            }
        }
    }
    
    @SubscribeEvent
    public static void onPillagerGetProjectile(LivingGetProjectileEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) return;
        // Outside Hard difficulty the projectile chosen by vanilla logic is left unchanged; on
        // Hard every pillager shot uses a silver arrow.
        if (pillager.level().getDifficulty() != Difficulty.HARD) return;
        event.setProjectileItemStack(new ItemStack(ModItems.SILVER_ARROW.get()));
    }

    // Raid-spawned evokers don't drop their totem; other evokers keep their vanilla loot.
    @SubscribeEvent
    public static void onEvokerDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;
        // Evokers never flagged at join keep their totem drop.
        if (!evoker.getData(ModAttachments.EVOKER_RAID_SPAWNED)) return;
        event.getDrops().removeIf(item -> item.getItem().is(Items.TOTEM_OF_UNDYING));
    }

    // Clone illusioners drop no items and no experience.
    @SubscribeEvent
    public static void onIllusionerCloneDrops(LivingDropsEvent event) {
        // Only entities with the clone flag set are affected; an original illusioner keeps its
        // normal drops.
        if (event.getEntity() instanceof Illusioner illusioner
                && illusioner.getData(ModAttachments.ILLUSIONER_CLONE)) {
            event.getDrops().clear();
        }
    }

    @SubscribeEvent
    public static void onIllusionerCloneExperience(LivingExperienceDropEvent event) {
        // Canceling the event prevents the clone's experience drop; original illusioners are
        // unaffected.
        if (event.getEntity() instanceof Illusioner illusioner
                && illusioner.getData(ModAttachments.ILLUSIONER_CLONE)) {
            event.setCanceled(true);
        }
    }

}
