package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.compat.GearPools;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.NewWindConstants;
import dev.belteria.newwind.util.NewWindEntityTags;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * The height-based spawn rules and the spawn gear tags. A covered mob's natural spawn, in an
 * allowed dimension and biome, is judged by its height:
 * <ul>
 *   <li>On the surface of a temperate biome, outside a dangerous moon night, a surface-skip mob
 *   may be skipped; a mob that still spawns is tagged {@code newwind_clear_gear} and loses its
 *   gear once it joins the level.</li>
 *   <li>Below the deep level it is tagged {@code newwind_double_gear}.</li>
 * </ul>
 * Gear-scaling mobs that are not clear-geared roll a weapon, armour and enchantments from the
 * {@code newwind:mob_gear/*} pools, with chances scaled by difficulty and doubled for double gear.
 */
@EventBusSubscriber(modid = "newwind")
public final class MobGearTagEventHandler {

    /**
     * The armour slots, indexed like {@link #ARMOR_POOLS}.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
    private static final TagKey<Item>[] ARMOR_POOLS = pools();

    /**
     * Enchanting power for pooled gear, half that of a full enchanting table.
     */
    private static final int ENCHANT_POWER = 15;

    @SuppressWarnings("unchecked")
    private static TagKey<Item>[] pools() {
        return (TagKey<Item>[]) new TagKey<?>[] {
                ModTags.Items.MOB_GEAR_HELMET, ModTags.Items.MOB_GEAR_CHESTPLATE,
                ModTags.Items.MOB_GEAR_LEGGINGS, ModTags.Items.MOB_GEAR_BOOTS };
    }

    private MobGearTagEventHandler() {
    }

    // HIGH: the tags must be in place before SkeletonEventHandler reads them (NORMAL) and before
    // HeavyCavalryEventHandler clears them (LOWEST). A pooled weapon put in the main hand here
    // becomes a skeleton's secondary in WeaponSwapBehavior.armAtSpawn.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.isSpawnCancelled()) return;
        // Spawners, eggs, commands and the like keep their vanilla spawn.
        MobSpawnType spawnType = event.getSpawnType();
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Mob mob = event.getEntity();
        BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());
        if (!SpawnFilters.isRestrictedMob(mob) || !SpawnFilters.isAllowedDimension(level)
                || !SpawnFilters.isAllowedBiome(level, pos)) return;

        // Icy and desert biomes, and dangerous moon nights, keep the surface as harsh as below.
        if (pos.getY() >= NewWindConfigCache.spawnSurfaceY && isTemperate(level.getBiome(pos).value())
                && !SpawnFilters.isDangerousMoonNight(level)) {
            if (SpawnFilters.matchesEntityList(mob.getType(), NewWindConfigCache.spawnSurfaceSkipMobs)
                    && mob.getRandom().nextFloat() < surfaceSkipChance(mob.getType())) {
                event.setSpawnCancelled(true);
                return;
            }
            // The gear itself goes in onEntityJoin, after the vanilla spawn gear is handed out.
            mob.addTag(NewWindEntityTags.CLEAR_GEAR);
            return;
        }
        if (pos.getY() < NewWindConfigCache.spawnDeepY) {
            mob.addTag(NewWindEntityTags.DOUBLE_GEAR);
        }
        if (SpawnFilters.matchesEntityList(mob.getType(), NewWindConfigCache.spawnGearScalingMobs)) {
            rollGear(mob, level);
        }
    }

    private static boolean isTemperate(Biome biome) {
        float temperature = biome.getBaseTemperature();
        return temperature >= NewWindConfigCache.biomeIcyThreshold
                && temperature < NewWindConfigCache.biomeDesertThreshold;
    }

    private static float surfaceSkipChance(EntityType<?> type) {
        if (type == EntityType.CREEPER) return NewWindConfigCache.spawnSurfaceSkipChanceCreeper;
        if (type == EntityType.WITCH) return NewWindConfigCache.spawnSurfaceSkipChanceWitch;
        return NewWindConfigCache.spawnSurfaceSkipChance;
    }

    /** One roll for the weapon and one per armour slot; each piece given may be enchanted. */
    private static void rollGear(Mob mob, ServerLevel level) {
        float factor = switch (level.getDifficulty()) {
            case EASY -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_EASY;
            case HARD -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_HARD;
            default -> NewWindConstants.GEAR_DIFFICULTY_FACTOR_NORMAL;
        };
        if (mob.getTags().contains(NewWindEntityTags.DOUBLE_GEAR)) factor *= 2.0F;

        RandomSource random = mob.getRandom();
        if (random.nextFloat() < NewWindConstants.GEAR_WEAPON_BASE_CHANCE * factor) {
            equip(mob, level, EquipmentSlot.MAINHAND, ModTags.Items.MOB_GEAR_MELEE, factor);
        }
        for (int i = 0; i < ARMOR_SLOTS.length; i++) {
            if (random.nextFloat() < NewWindConstants.GEAR_ARMOR_BASE_CHANCE * factor) {
                equip(mob, level, ARMOR_SLOTS[i], ARMOR_POOLS[i], factor);
            }
        }
    }

    private static void equip(Mob mob, ServerLevel level, EquipmentSlot slot, TagKey<Item> pool, float factor) {
        // An empty pool gives nothing.
        Item item = GearPools.pick(mob.getRandom(), pool);
        if (item == null) return;
        ItemStack stack = new ItemStack(item);
        if (mob.getRandom().nextFloat() < NewWindConstants.GEAR_ENCHANT_BASE_CHANCE * factor) {
            stack = EnchantmentHelper.enchantItem(mob.getRandom(), stack, ENCHANT_POWER,
                    level.registryAccess(), Optional.empty());
        }
        mob.setItemSlot(slot, stack);
    }

    /** A clear-gear mob joins bare, whatever the vanilla spawn handed it. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // A mob loaded from disk keeps whatever it has picked up since.
        if (event.loadedFromDisk() || event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Mob mob && mob.getTags().contains(NewWindEntityTags.CLEAR_GEAR)) {
            stripAllGear(mob);
        }
    }

    /**
     * Empties every equipment slot and both secondary-weapon attachments, so that
     * {@link WeaponSwapBehavior} cannot hand a weapon back.
     */
    static void stripAllGear(Mob mob) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            mob.setItemSlot(slot, ItemStack.EMPTY);
        }
        mob.removeData(ModAttachments.SECONDARY_WEAPON);
        mob.removeData(ModAttachments.PILLAGER_SECONDARY_WEAPON);
    }
}
