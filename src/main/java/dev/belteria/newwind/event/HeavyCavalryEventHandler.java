package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.compat.GearPools;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.NewWindConstants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * On Hard difficulty, naturally spawned adult skeletons, husks and plain zombies occasionally (per
 * {@code cavalrySpawnChanceHard}) spawn as Heavy Cavalry: full armour (60% chance to try the modded
 * pools for the whole suit, each piece falling back to a weighted vanilla tier), an offhand from the
 * modded pool or a shield, and a melee weapon from the modded pool or an iron sword or axe (50/50).
 * <p>
 * When hit by an arrow, the mob's advancing timer is set to {@code ARROW_HIT_ADVANCE_TICKS}.
 * <b>The hit itself is never cancelled.</b>
 */
@SuppressWarnings("null")
@EventBusSubscriber(modid = "newwind")
public final class HeavyCavalryEventHandler {

    /**
     * At 20 ticks per second this is 5 seconds.
     */
    private static final int ARROW_HIT_ADVANCE_TICKS = 100;

    /**
     * The order must match ARMOR_POOLS, which is indexed in parallel.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
    /**
     * Modded tag per armour slot, indexed like {@link #ARMOR_SLOTS}. Used when the suit rolls as modded,
     * falling back to vanilla for any piece the pool can't supply.
     */
    private static final TagKey<Item>[] ARMOR_POOLS = pools();

    @SuppressWarnings("unchecked")
    private static TagKey<Item>[] pools() {
        // Java cannot create a generic array directly, so a wildcard array is built and cast.
        return (TagKey<Item>[]) new TagKey<?>[] {
                ModTags.Items.CAVALRY_HELMET, ModTags.Items.CAVALRY_CHESTPLATE,
                ModTags.Items.CAVALRY_LEGGINGS, ModTags.Items.CAVALRY_BOOTS };
    }

    private HeavyCavalryEventHandler() {
    }

    // -- Spawn --------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOWEST) // runs after other handlers
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.isSpawnCancelled() || event.getLevel().isClientSide()) return;
        // A chunk-generation spawn comes with the world-generation region; its server level is behind it.
        ServerLevel serverLevel = event.getLevel().getLevel();

        MobSpawnType spawnType = event.getSpawnType();
        // Only natural and chunk-generation spawns qualify. Spawners, eggs, commands and
        // reinforcements never become cavalry.
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) return;

        Mob mob = event.getEntity();
        if (!isCavalryEligible(mob)) return;
        if (mob.isBaby()) return;
        if (serverLevel.getDifficulty() != Difficulty.HARD) return;
        // The config value is a probability: 0 disables cavalry, and 1.0 or more makes every
        // eligible mob cavalry.
        if (mob.getRandom().nextFloat() >= NewWindConfigCache.cavalrySpawnChanceHard) return;

        markAndOutfit(mob, serverLevel);
    }

    private static boolean isCavalryEligible(Mob mob) {
        if (mob instanceof Husk) return true;
        // Wither skeletons extend AbstractSkeleton, not Skeleton, so they are excluded.
        if (mob instanceof Skeleton || mob instanceof Stray) return true; // Stray extends AbstractSkeleton
        // Husk is already accepted above. Other zombie subclasses are rejected here.
        if (mob instanceof Zombie)
            return !(mob instanceof ZombieVillager) && !(mob instanceof ZombifiedPiglin) && !(mob instanceof Drowned);
        return false;
    }

    /** Sets the cavalry marker and full heavy-cavalry loadout. */
    private static void markAndOutfit(Mob mob, ServerLevel serverLevel) {
        // The marker is what onLivingDamagePost checks before reacting to arrow hits.
        mob.setData(ModAttachments.IS_HEAVY_CAVALRY, true);
        // Cavalry is self-equipped kit: clear the spawn gear tags.
        mob.removeTag("newwind_clear_gear");
        mob.removeTag("newwind_double_gear");

        RandomSource random = mob.getRandom();
        // The tier is rolled once, so an all-vanilla suit is a matching set. In a modded suit,
        // only the pieces the pool fails to supply fall back to this tier.
        int vanillaTier = rollArmorTier(random);
        boolean modded = random.nextFloat() < NewWindConstants.CAVALRY_MODDED_ARMOR_CHANCE; // one roll for the whole suit

        for (int i = 0; i < ARMOR_SLOTS.length; i++) {
            EquipmentSlot slot = ARMOR_SLOTS[i];
            // Each modded piece is picked separately, so a modded suit may mix items.
            Item item = modded ? GearPools.pick(random, ARMOR_POOLS[i]) : null;
            if (item == null) {
                item = Mob.getEquipmentForSlot(slot, vanillaTier);
            }
            // A null result leaves whatever the slot already held. The drop chance is still set
            // below.
            if (item != null) mob.setItemSlot(slot, new ItemStack(item));
            // 2% drop chance
            mob.setDropChance(slot, NewWindConstants.CAVALRY_DROP_CHANCE);
        }
        // Offhand: modded pool, or a shield.
        mob.setItemSlot(EquipmentSlot.OFFHAND,
                new ItemStack(GearPools.pickOr(random, ModTags.Items.CAVALRY_OFFHAND, Items.SHIELD)));
        mob.setDropChance(EquipmentSlot.OFFHAND, NewWindConstants.CAVALRY_DROP_CHANCE);

        ItemStack melee = new ItemStack(GearPools.pickOr(random, ModTags.Items.CAVALRY_MELEE,
                random.nextBoolean() ? Items.IRON_SWORD : Items.IRON_AXE));
        // A skeleton keeps its mainhand. The melee weapon goes only into SECONDARY_WEAPON.
        if (mob instanceof AbstractSkeleton) {
            // Skeletons keep their mainhand; the melee weapon is stored as a secondary weapon.
            mob.setData(ModAttachments.SECONDARY_WEAPON, melee);
            mob.setDropChance(EquipmentSlot.MAINHAND, NewWindConstants.CAVALRY_DROP_CHANCE);
        } else {
            mob.setItemSlot(EquipmentSlot.MAINHAND, melee);
            mob.setDropChance(EquipmentSlot.MAINHAND, NewWindConstants.CAVALRY_DROP_CHANCE);
        }
    }

    /** Weighted vanilla armour tier: from leather up to diamond. */
    private static int rollArmorTier(RandomSource random) {
        // The thresholds are cumulative. For example, a roll of 0.30 is at least 0.20 and below
        // 0.45, so it gives tier 2 (chainmail).
        float roll = random.nextFloat();
        if (roll < NewWindConstants.CAVALRY_TIER_WEIGHT_DIAMOND) return 4; // 5% diamond
        if (roll < NewWindConstants.CAVALRY_TIER_WEIGHT_IRON) return 3; // 15% iron
        if (roll < NewWindConstants.CAVALRY_TIER_WEIGHT_CHAIN) return 2; // 25% chainmail
        if (roll < NewWindConstants.CAVALRY_TIER_WEIGHT_GOLD) return 1; // 30% gold
        return 0;                            // 25% leather
    }

    // -- Advance --------------------------------------------------------------

    /**
     * An arrow hitting a cavalry mob sets its advancing timer to {@code ARROW_HIT_ADVANCE_TICKS}.
     */
    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) return; // server only
        if (!entity.getData(ModAttachments.IS_HEAVY_CAVALRY)) return;

        Entity direct = event.getSource().getDirectEntity();
        // Direct entity is the projectile itself. Anything that is not an AbstractArrow, including
        // melee hits, is ignored.
        if (!(direct instanceof AbstractArrow)) return;

        // The timer is set, not added to, so repeated arrow hits reset it to 100 instead of
        // stacking.
        entity.setData(ModAttachments.ADVANCING_TIMER, ARROW_HIT_ADVANCE_TICKS);
    }

}
