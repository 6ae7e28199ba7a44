package dev.belteria.newwind.api;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.event.WeaponSwapBehavior;
import dev.belteria.newwind.registry.ModCreativeTabs;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModItems;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.InfectionSupport;
import dev.belteria.newwind.util.MoonPhaseHelper;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Public API for New Wind.
 *
 * <p>This class is the integration surface for other mods.
 *
 * <p>API version: {@value #API_VERSION}.
 */
public final class NewWindApi {

    /**
     * Same literal as the namespace ModAttachments registers under, but the two are separate
     * strings, so change both together.
     */
    public static final String MOD_ID = "newwind";
    /**
     * A static final int with a constant initializer is inlined into callers at compile time, so
     * another mod sees the value it was built against, not the one loaded at runtime.
     */
    public static final int API_VERSION = 3;

    /**
     * Static-only holder; never instantiated.
     */
    private NewWindApi() {
    }

    // ===== Registry keys =====

    /**
     * Returns the {@link ResourceKey} of New Wind's creative mode tab.
     */
    public static ResourceKey<CreativeModeTab> creativeTabKey() {
        return ModCreativeTabs.NEWWIND_TAB.getKey();
    }

    /**
     * Returns this mod's Dead Man's Eye flower item.
     */
    public static Item deadMansEyeFlowerItem() {
        return ModItems.DEAD_MANS_EYE_ITEM.get();
    }

    // ===== Secondary weapon =====

    /**
     * Reads the secondary weapon stored on the given mob.
     *
     * @return the current secondary weapon
     */
    public static ItemStack getSecondaryWeapon(Mob mob) {
        // Never null: a mob with nothing stored gets ItemStack.EMPTY, the attachment's default, so
        // check isEmpty() rather than null.
        return mob.getData(ModAttachments.SECONDARY_WEAPON);
    }

    /**
     * Sets the secondary weapon stored on the given mob.
     */
    public static void setSecondaryWeapon(Mob mob, ItemStack stack) {
        // The attachment is both serialized and synced, so the stack is saved with the mob and
        // sent to clients. Use ItemStack.EMPTY to mean no weapon, matching the default.
        mob.setData(ModAttachments.SECONDARY_WEAPON, stack);
    }

    // ===== Undead immortality =====

    /**
     * Whether the entity's undead immortality timer is currently running.
     */
    public static boolean isInUndeadStasis(LivingEntity entity) {
        // The timer defaults to 0, so an entity that never entered stasis reads false; only a
        // strictly positive value counts. The timer has no sync, so on a client this reads the
        // default 0.
        return entity.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) > 0;
    }

    // ===== Scent of Eternal Peace =====

    /**
     * Returns the Scent of Eternal Peace effect.
     */
    public static Holder<MobEffect> scentOfEternalPeace() {
        // Returns the registry holder, the form MobEffectInstance and hasEffect take.
        return ModEffects.SCENT_OF_ETERNAL_PEACE;
    }

    /**
     * Whether {@code mob} must leave {@code target} alone because the two are at peace.
     *
     * @param mob    the entity you want to inspect for hostility
     * @param target the potential victim
     */
    public static boolean mustLeaveAlone(Mob mob, LivingEntity target) {
        // Arguments are passed through in the same order: mob is the would-be attacker, target the
        // victim.
        return WeaponSwapBehavior.isAtPeaceWith(mob, target);
    }

    // ===== Tags =====

    /**
     * Weapons tagged as "anti-undead".
     */
    public static TagKey<Item> antiUndeadWeaponsTag() {
        return ModTags.Items.C_ANTI_UNDEAD_WEAPONS;
    }

    /**
     * Damage types counted as ability damage.
     */
    public static TagKey<DamageType> abilityDamageTag() {
        return ModTags.DamageTypes.ABILITY_DAMAGE;
    }

    /**
     * Plants tagged as infection plants. {@link #hasIncubatorSupport(ServerLevel, BlockPos)} is
     * the convenience check.
     */
    public static TagKey<Block> infectionPlantsTag() {
        return ModTags.Blocks.INFECTION_PLANTS;
    }

    /**
     * Blocks that count as a sleep shelter.
     */
    public static TagKey<Block> sleepShelterTag() {
        return ModTags.Blocks.SLEEP_SHELTER;
    }

    // ===== Infection helpers =====

    /**
     * Whether incubator support exists around the given position.
     */
    public static boolean hasIncubatorSupport(ServerLevel level, BlockPos pos) {
        // Takes a ServerLevel, so this is a server-side check only.
        return InfectionSupport.hasIncubatorSupport(level, pos);
    }

    /**
     * Whether a BlockState counts as a natural infection block.
     */
    public static boolean isNaturalInfection(BlockState state) {
        return InfectionSupport.isNatural(state);
    }

    // ===== Moon phases =====

    /** Returns the current moon phase index. */
    public static int getMoonPhase(Level level) {
        return MoonPhaseHelper.getPhase(level);
    }

    /** Whether this is a full moon. */
    public static boolean isFullMoon(Level level) {
        return MoonPhaseHelper.isFullMoon(level);
    }

    /** Whether this is a new moon. */
    public static boolean isNewMoon(Level level) {
        return MoonPhaseHelper.isNewMoon(level);
    }

    /**
     * Registers a custom moon phase.
     *
     * @param key         unique key of the phase, e.g. {@code "mymod:eclipse"}
     * @param requiredMod id of the mod the phase depends on
     * @param predicate   condition under which the phase is active
     */
    public static void registerCustomMoonPhase(String key, String requiredMod, Predicate<Level> predicate) {
        // The same key string must be passed to isCustomMoonPhaseActive later; the two must match
        // exactly.
        MoonPhaseHelper.registerCustomPhase(key, requiredMod, predicate);
    }

    /**
     * Whether the custom moon phase registered under {@code key} is active in {@code level}.
     *
     * @param level the level to check
     * @param key   the phase's key, as passed to
     *              {@link #registerCustomMoonPhase(String, String, Predicate)}
     */
    public static boolean isCustomMoonPhaseActive(Level level, String key) {
        return MoonPhaseHelper.isCustomPhaseActive(level, key);
    }
}
