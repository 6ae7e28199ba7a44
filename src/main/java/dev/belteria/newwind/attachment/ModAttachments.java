/*
 * Declares the entity data attachments that the rest of the mod reads and writes with getData and
 * setData, all registered through one deferred register under the newwind namespace. Each entry
 * supplies a default value, which is what getData returns until something is set. The builder
 * options decide each value's lifetime: with serialize the value is saved with the entity and
 * restored on load; with sync it is also sent to clients; copyOnDeath keeps it on a respawned
 * player. Entries with none of these live only in memory and reset to their default whenever the
 * entity is reloaded. The suppliers resolve only after the registry event has filled them in, so
 * calling get earlier fails.
 */
package dev.belteria.newwind.attachment;

import com.mojang.serialization.Codec;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    /**
     * Every register call below creates an id of the form newwind:<name>, and saved attachment
     * data is stored under that id. Renaming a key, or changing its namespace, means values
     * already saved under the old id are no longer read back.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "newwind");

    /**
     * Ticks left on the undead immortality timer, persisted but not synced.
     * NewWindApi.isInUndeadStasis counts only values above 0 as running, so the default 0 and any
     * negative value both read as not in stasis. This timer is separate from
     * HAS_USED_UNDEAD_IMMORTALITY, which records whether the ability has been spent.
     */
    public static final Supplier<AttachmentType<Integer>> UNDEAD_IMMORTALITY_TIMER =
            ATTACHMENT_TYPES.register("undead_immortality_timer", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    /** Day on which this mob last had an eerie night. Default -1 = none yet. */
    public static final Supplier<AttachmentType<Integer>> LAST_EERIE_NIGHT_DAY =
            ATTACHMENT_TYPES.register("last_eerie_night_day", () ->
                    AttachmentType.builder(() -> -1)
                            .serialize(Codec.INT)
                            .build());

    /**
     * Stack held as a mob's secondary weapon, read and written through NewWindApi. The OPTIONAL
     * codecs accept ItemStack.EMPTY, which the plain ItemStack codecs reject, so the empty default
     * can be both saved and synced. Syncing lets client-side code see the same stack as the
     * server.
     */
    public static final Supplier<AttachmentType<ItemStack>> SECONDARY_WEAPON =
            ATTACHMENT_TYPES.register("secondary_weapon", () ->
                    AttachmentType.builder(() -> ItemStack.EMPTY)
                            .serialize(ItemStack.OPTIONAL_CODEC)
                            .sync(ItemStack.OPTIONAL_STREAM_CODEC)
                            .build());

    /**
     * Persisted infection flag. copyOnDeath carries it over to the new player entity after a death
     * and respawn, so a player who dies while infected stays infected.
     */
    public static final Supplier<AttachmentType<Boolean>> IS_INFECTED =
            ATTACHMENT_TYPES.register("is_infected", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .copyOnDeath()
                            .build());

    /** Whether a Cleric's banked healing is ready. In-memory only, never serialized. */
    public static final Supplier<AttachmentType<Boolean>> CLERIC_HEALING_READY =
            ATTACHMENT_TYPES.register("cleric_healing_ready", () ->
                    AttachmentType.builder(() -> false)
                            // No .serialize() → not persisted: reloads always start with false.
                            .build());

    /** Whether a villager has already eaten. */
    public static final Supplier<AttachmentType<Boolean>> VILLAGER_HAS_EATEN =
            ATTACHMENT_TYPES.register("villager_has_eaten", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    /** Index of the trade that received the villager discount; -1 = none. */
    public static final Supplier<AttachmentType<Integer>> VILLAGER_DISCOUNT_INDEX =
            ATTACHMENT_TYPES.register("villager_discount_index", () ->
                    AttachmentType.builder(() -> -1)
                            .serialize(Codec.INT)
                            .build());

    /** Whether the entity has already used its Undead Immortality. Persisted. */
    public static final Supplier<AttachmentType<Boolean>> HAS_USED_UNDEAD_IMMORTALITY =
            ATTACHMENT_TYPES.register("has_used_undead_immortality", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    /**
     * Built the same way as SECONDARY_WEAPON, but stored under its own key, so a pillager's value
     * here is saved and synced separately from the generic secondary weapon. An empty stack is the
     * default.
     */
    public static final Supplier<AttachmentType<ItemStack>> PILLAGER_SECONDARY_WEAPON =
            ATTACHMENT_TYPES.register("pillager_secondary_weapon", () ->
                    AttachmentType.builder(() -> ItemStack.EMPTY)
                            .serialize(ItemStack.OPTIONAL_CODEC)
                            .sync(ItemStack.OPTIONAL_STREAM_CODEC)
                            .build());

    /**
     * This single int has no serializer and no sync. It exists only on the side that sets it and
     * drops back to 0 when the entity is reloaded, which means any cooldown stored here restarts
     * on reload.
     */
    public static final Supplier<AttachmentType<Integer>> ILLAGER_COOLDOWNS =
            ATTACHMENT_TYPES.register("illager_cooldowns", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Pillager retreat escort state: active flag, attacker uuid and cooldown bundled into one
     *  attachment. Server-only (no {@code .sync()}).
     *  See {@link PillagerRetreatState} for the record contract. */
    public static final Supplier<AttachmentType<PillagerRetreatState>> PILLAGER_RETREAT_STATE =
            ATTACHMENT_TYPES.register("pillager_retreat_state", () ->
                    AttachmentType.builder(() -> PillagerRetreatState.EMPTY)
                            .serialize(PillagerRetreatState.CODEC)
                            .build());

    /**
     * UUID of a vex summoned by a witch, persisted with UUIDUtil.CODEC so the link survives a save
     * and reload. The default is Util.NIL_UUID rather than null, so getData never returns null for
     * this key.
     */
    public static final Supplier<AttachmentType<UUID>> WITCH_SUMMONED_VEX_UUID =
            ATTACHMENT_TYPES.register("witch_summoned_vex_uuid", () ->
                    AttachmentType.builder(() -> Util.NIL_UUID)
                            .serialize(UUIDUtil.CODEC)
                            .build());

    /**
     * Persisted flag for whether the config hint has been shown. It has no copyOnDeath, so for a
     * player the value is not carried over to the respawned entity and falls back to false after a
     * death.
     */
    public static final Supplier<AttachmentType<Boolean>> CONFIG_HINT_SHOWN =
            ATTACHMENT_TYPES.register("config_hint_shown", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    /**
     * The regen damage cooldown, REGEN_PROGRESS, the raid captain horn cooldown, the vindicator
     * buff ticks, the evoker teleport cooldown and ADVANCING_TIMER are all unserialized and
     * unsynced ints. A reload returns each one to 0, so any countdown or progress in these is
     * lost.
     */
    public static final Supplier<AttachmentType<Integer>> REGEN_DAMAGE_COOLDOWN =
            ATTACHMENT_TYPES.register("regen_damage_cooldown", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Regeneration progress in ticks. */
    public static final Supplier<AttachmentType<Integer>> REGEN_PROGRESS =
            ATTACHMENT_TYPES.register("regen_progress", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Raid Captain horn cooldown in ticks. */
    public static final Supplier<AttachmentType<Integer>> RAID_CAPTAIN_HORN_COOLDOWN =
            ATTACHMENT_TYPES.register("raid_captain_horn_cooldown", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Vindicator buff 剩余时长（tick）。 */
    public static final Supplier<AttachmentType<Integer>> VINDICATOR_BUFF_TICKS =
            ATTACHMENT_TYPES.register("vindicator_buff_ticks", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Evoker 传送冷却剩余 tick。 */
    public static final Supplier<AttachmentType<Integer>> EVOKER_TELEPORT_COOLDOWN =
            ATTACHMENT_TYPES.register("evoker_teleport_cooldown", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Illusioner 镜像标记。 */
    public static final Supplier<AttachmentType<Boolean>> ILLUSIONER_CLONE =
            ATTACHMENT_TYPES.register("illusioner_clone", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    /** Illusioner 镜像剩余生命期（tick）。 */
    public static final Supplier<AttachmentType<Integer>> ILLUSIONER_CLONE_LIFE =
            ATTACHMENT_TYPES.register("illusioner_clone_life", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    // ========================== 白银武器标记 ==========================

    public static final Supplier<AttachmentType<Boolean>> SILVER_ARMED =
            ATTACHMENT_TYPES.register("silver_armed", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    // ========================== 重装骑兵标记 ==========================

    public static final Supplier<AttachmentType<Boolean>> IS_HEAVY_CAVALRY =
            ATTACHMENT_TYPES.register("is_heavy_cavalry", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .copyOnDeath()
                            .build());

    /** 进攻倒计时（tick）。 */
    public static final Supplier<AttachmentType<Integer>> ADVANCING_TIMER =
            ATTACHMENT_TYPES.register("advancing_timer", () ->
                    AttachmentType.builder(() -> 0)
                            .build());

    /** Evoker 袭击生成标记。 */
    public static final Supplier<AttachmentType<Boolean>> EVOKER_RAID_SPAWNED =
            ATTACHMENT_TYPES.register("evoker_raid_spawned", () ->
                    AttachmentType.builder(() -> false)
                            .serialize(Codec.BOOL)
                            .build());

    // ========================== 黏液魔改标记 ==========================

    public static final Supplier<AttachmentType<Integer>> SLIME_SIZE_CAP =
            ATTACHMENT_TYPES.register("slime_size_cap", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    /**
     * Slime size that is persisted with Codec.INT, like SLIME_SIZE_CAP and SLIME_SPLIT_DEPTH, and
     * that reads as 0 until it has been set. Because it is persisted, the value survives chunk
     * unloads, unlike the transition values further down.
     */
    public static final Supplier<AttachmentType<Integer>> SLIME_RESTORE_SIZE =
            ATTACHMENT_TYPES.register("slime_restore_size", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    /** 此黏液自身的拆分深度。 */
    public static final Supplier<AttachmentType<Integer>> SLIME_SPLIT_DEPTH =
            ATTACHMENT_TYPES.register("slime_split_depth", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    /**
     * Persisted count of slime buds used, which starts at 0. The two transition attachments after
     * it work the other way round: they are synced with VAR_INT so clients can drive the
     * animation, but they have no serializer, so a reload resets both to 0.
     */
    public static final Supplier<AttachmentType<Integer>> SLIME_BUDS_USED =
            ATTACHMENT_TYPES.register("slime_buds_used", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT)
                            .build());

    /** 过渡动画：目标体型。同步至客户端。 */
    public static final Supplier<AttachmentType<Integer>> SLIME_TRANSITION_TARGET =
            ATTACHMENT_TYPES.register("slime_transition_target", () ->
                    AttachmentType.builder(() -> 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build());

    /** 过渡动画：已过渡 tick。同步至客户端。 */
    public static final Supplier<AttachmentType<Integer>> SLIME_TRANSITION_TICKS =
            ATTACHMENT_TYPES.register("slime_transition_ticks", () ->
                    AttachmentType.builder(() -> 0)
                            .sync(ByteBufCodecs.VAR_INT)
                            .build());
}
