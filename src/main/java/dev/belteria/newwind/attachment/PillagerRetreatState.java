package dev.belteria.newwind.attachment;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.world.entity.monster.Pillager;

import org.jetbrains.annotations.Nullable;

/**
 * Bundled pillager retreat-escort state: active flag, attacker UUID and cooldown, stored as one
 * attachment on {@link net.minecraft.world.entity.monster.Pillager}.
 */
public record PillagerRetreatState(boolean active, @Nullable UUID attacker, int cooldown) {

    /** Default instance: not active, no attacker, cooldown 0. */
    public static final PillagerRetreatState EMPTY = new PillagerRetreatState(false, null, 0);

    /** Serialises only {@link #cooldown} — {@link #active}/{@link #attacker} are not persisted and
     *  come back as {@code false}/{@code null} on load. */
    public static final Codec<PillagerRetreatState> CODEC =
            Codec.INT.xmap(cd -> new PillagerRetreatState(false, null, cd), PillagerRetreatState::cooldown);

    // ── Pure transformers ───────────

    public PillagerRetreatState withCooldown(int newCooldown) {
        // Returns the same instance when the value is unchanged, so callers can detect a no-op by
        // identity.
        return newCooldown == cooldown ? this : new PillagerRetreatState(active, attacker, newCooldown);
    }

    /** Drop the active flag + attacker UUID, leave cooldown unchanged. */
    public PillagerRetreatState cleared() {
        // Always allocates, even when already cleared; clear(Pillager) does the equality check
        // before writing.
        return new PillagerRetreatState(false, null, cooldown);
    }

    // ── Convenience accessors / mutators ───────────────

    public static PillagerRetreatState read(Pillager p) {
        // getData installs and returns EMPTY when nothing is attached, so this never returns null.
        return p.getData(ModAttachments.PILLAGER_RETREAT_STATE);
    }

    /**
     * Static overload of the record's cooldown(). Because its parameter is a Pillager, the
     * PillagerRetreatState::cooldown reference in CODEC still resolves to the instance accessor.
     */
    public static int cooldown(Pillager p) {
        return read(p).cooldown;
    }

    public static boolean isActive(Pillager p) {
        return read(p).active;
    }

    @Nullable
    public static UUID attacker(Pillager p) {
        return read(p).attacker;
    }

    /** Skip-on-equal write — no {@code setData} when the value is unchanged. */
    public static void setCooldown(Pillager p, int newCooldown) {
        PillagerRetreatState s = read(p);
        if (s.cooldown == newCooldown) return;
        p.setData(ModAttachments.PILLAGER_RETREAT_STATE, s.withCooldown(newCooldown));
    }

    /** Floor at 0 — convenience for the per-tick countdown path. Only writes when the cooldown is
     *  positive. */
    public static void decCooldown(Pillager p, int amount) {
        // Zero and negative cooldowns are left as they are. Example: cooldown 3 with amount 5
        // writes 0, not -2.
        int cd = cooldown(p);
        if (cd <= 0) return;
        setCooldown(p, Math.max(0, cd - amount));
    }

    /** Set active + attacker; preserve cooldown. */
    public static void markActive(Pillager p, UUID attackerUuid) {
        // Replaces the attacker and carries the cooldown over; writes even when nothing changed.
        p.setData(ModAttachments.PILLAGER_RETREAT_STATE,
                new PillagerRetreatState(true, attackerUuid, cooldown(p)));
    }

    /** Clear active flag + attacker UUID; cooldown unchanged. No-op when already cleared. */
    public static void clear(Pillager p) {
        PillagerRetreatState s = read(p);
        if (!s.active && s.attacker == null) return;
        p.setData(ModAttachments.PILLAGER_RETREAT_STATE, s.cleared());
    }

    /** Clear active/attacker AND set cooldown in a single write. */
    public static void clearAndSetCooldown(Pillager p, int newCooldown) {
        // Unconditional write that replaces the whole state.
        p.setData(ModAttachments.PILLAGER_RETREAT_STATE,
                new PillagerRetreatState(false, null, newCooldown));
    }

    /** Set active and the cooldown in a single write, keeping the current attacker. */
    public static void activateWithCooldown(Pillager p, int newCooldown) {
        // After a reload the codec has dropped attacker, so this can produce an active state with
        // a null attacker.
        PillagerRetreatState s = read(p);
        p.setData(ModAttachments.PILLAGER_RETREAT_STATE,
                new PillagerRetreatState(true, s.attacker, newCooldown));
    }

    @Nullable
    public UUID attacker() {
        // Explicit accessor so @Nullable sits on the method; callers must null-check.
        return attacker;
    }
}
