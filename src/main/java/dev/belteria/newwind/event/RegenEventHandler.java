package dev.belteria.newwind.event;

import com.mojang.logging.LogUtils;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModTags;

import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;

// The NeoForge event system calls static @SubscribeEvent methods for us. The per-player regen
// bookkeeping (damage cooldown, regen progress) lives in the player's own attachment data.
@EventBusSubscriber(modid = "newwind")
public class RegenEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Damage-cooldown accessors over the player's attachment. */
    private static int damageCooldown(ServerPlayer player) {
        return player.getData(ModAttachments.REGEN_DAMAGE_COOLDOWN);
    }

    private static void setDamageCooldown(ServerPlayer player, int ticks) {
        // Clamped at 0, so a decrement past zero never stores a negative value.
        player.setData(ModAttachments.REGEN_DAMAGE_COOLDOWN, Math.max(0, ticks));
    }

    /** Slowish regen progress accessors over the player's attachment. */
    private static int regenProgress(ServerPlayer player) {
        return player.getData(ModAttachments.REGEN_PROGRESS);
    }

    private static void setRegenProgress(ServerPlayer player, int progress) {
        // Clamped at 0 like the cooldown.
        player.setData(ModAttachments.REGEN_PROGRESS, Math.max(0, progress));
    }

    // ---------- vanilla regen aligned to game rules ----------
    // Vanilla natural regen is only wanted on Peaceful and Easy. On Normal and Hard the slowish regen
    // below IS the healing, so vanilla regen must be off or it would double-heal. The
    // naturalRegeneration rule is reconciled on world load and on every player tick, so /difficulty
    // changes flip the rule on the next tick.

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Game rules are server state, so client levels are skipped.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        if (NewWindConfigCache.regenEnabled) {
            Difficulty difficulty = serverLevel.getDifficulty();
            boolean vanillaRegen = difficulty == Difficulty.PEACEFUL || difficulty == Difficulty.EASY;
            reconcileNaturalRegen(serverLevel, vanillaRegen);
        } else {
            // Warn if the rule is still false while custom regen is off — nothing would heal.
            if (!serverLevel.getGameRules().getBoolean(GameRules.RULE_NATURAL_REGENERATION)) {
                // Only a warning; the rule is left as it is when custom regen is disabled.
                LOGGER.warn("[newwind] naturalRegeneration is false in {} while custom regen is off",
                        serverLevel.dimension().location());
            }
        }
    }

    // ---------- passive regen ----------

    // Damage taken scales with hunger: this multiplier applies at an empty food bar...
    private static final float STARVING_DAMAGE_MULT = 1.12F;

    // ...and this one at a full food bar, interpolated linearly in between.
    private static final float SATED_DAMAGE_MULT = 0.88F;

    // While fed, good saturation lets slowish regen tick a bit faster (fraction shaved off the
    // per-interval delay at full saturation).
    private static final float SATURATION_SPEEDUP = 0.15F;

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (!NewWindConfigCache.regenEnabled) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // A full food bar is 20, so the ratio runs from 0.0 to 1.0.
        float foodRatio = player.getFoodData().getFoodLevel() / 20.0F;
        // Linear from 1.12 at food 0 to 0.88 at food 20; at food 10 it is 1.12 - 0.24 * 0.5 = 1.0.
        float dmgMult = STARVING_DAMAGE_MULT - (STARVING_DAMAGE_MULT - SATED_DAMAGE_MULT) * foodRatio;
        // Applies to every damage source a player takes, but only while custom regen is enabled.
        event.setNewDamage(event.getNewDamage() * dmgMult);
    }

    // The game posts a hit's damage events before its knockback and records the hit as the last
    // damage source only after it, so the knockback rule reads the hit from here.
    private record Hit(DamageSource source, long gameTime) {}

    private static final WeakHashMap<LivingEntity, Hit> CURRENT_HIT = new WeakHashMap<>();

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        CURRENT_HIT.put(event.getEntity(), new Hit(event.getSource(), event.getEntity().level().getGameTime()));
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // On Normal/Hard, any damage taken blocks slowish regen for 80 ticks (4 seconds).
        Difficulty difficulty = player.level().getDifficulty();
        // Peaceful and Easy leave the cooldown untouched, since vanilla regen handles healing
        // there.
        if (difficulty != Difficulty.NORMAL && difficulty != Difficulty.HARD) return;

        // Overwrites rather than adds, so repeated hits restart the 80 ticks instead of stacking.
        setDamageCooldown(player, 80);
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        if (event.getEntity().level().isClientSide()) return;

        // Cancel knockback from damage without a direct entity, except explosions and ability damage.
        // A hit's knockback is judged on that hit; one outside a hit, on the last damage taken.
        Hit hit = CURRENT_HIT.remove(event.getEntity());
        DamageSource lastSource = hit != null && hit.gameTime() == event.getEntity().level().getGameTime()
                ? hit.source() : event.getEntity().getLastDamageSource();
        // No recorded damage source means the knockback is kept.
        if (lastSource == null) return;
        if (lastSource.getDirectEntity() != null) return;
        if (lastSource.is(DamageTypeTags.IS_EXPLOSION)) return;
        if (lastSource.is(ModTags.DamageTypes.ABILITY_DAMAGE)) return;

        // Reached only for damage with no direct entity that is neither explosion nor ability
        // damage.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!NewWindConfigCache.regenEnabled) return;

        Difficulty difficulty = player.level().getDifficulty();
        boolean vanillaRegen = difficulty == Difficulty.PEACEFUL || difficulty == Difficulty.EASY;
        // Runs before any early return, so the rule follows the difficulty even at full health.
        reconcileNaturalRegen(player.serverLevel(), vanillaRegen);

        int foodLevel = player.getFoodData().getFoodLevel();
        // When vanilla regen is healing, the slowish regen and damage-cooldown timer below are
        // both out of the picture.
        if (vanillaRegen) return;

        float currentHealth = player.getHealth();
        float maxHealth = player.getMaxHealth();
        if (currentHealth >= maxHealth) {
            // Progress resets at full health, so the next injury starts a fresh interval.
            setRegenProgress(player, 0);
            return;
        }

        // On Normal/Hard: no natural heal within a few seconds of taking damage.
        int cooldown = damageCooldown(player);
        if (cooldown > 0) {
            // The cooldown only counts down while the player is below max health; at full health
            // it stays frozen.
            setDamageCooldown(player, cooldown - 1);
            return;
        }

        // Slowish regen runs every 4th tick instead of every tick; progress accrues 4 ticks at a time.
        if (player.tickCount % 4 != 0) return;

        // Starvation: hunger below 6 heals nothing and (via the damage multiplier above) hits harder.
        if (foodLevel >= 6) {
            int minDelay = NewWindConfigCache.regenMinDelay;
            int maxDelay = NewWindConfigCache.regenMaxDelay;
            float hpRatio = currentHealth / maxHealth;
            float foodRatio = foodLevel / 20.0F;
            float hpWeight = NewWindConfigCache.regenHpWeight;
            float foodWeight = NewWindConfigCache.regenFoodWeight;
            float score = (hpWeight * hpRatio) + (foodWeight * foodRatio);
            // Score 0 gives maxDelay and score 1 gives minDelay. For example, with min 20, max 100
            // and score 0.5, the delay is 20 + 80 * 0.25 = 40 ticks.
            int baseDelay = minDelay + (int) ((maxDelay - minDelay) * Math.pow(1.0 - score, 2));

            // Good saturation shortens the per-interval delay by up to SATURATION_SPEEDUP at full
            // saturation.
            float saturationRatio = Math.min(player.getFoodData().getSaturationLevel() / 20.0F, 1.0F);
            // With baseDelay 40 and saturation 20, the delay is 40 * 0.85 = 34. The floor of 1
            // still means at most one heal per 4-tick pass.
            int delay = Math.max(1, (int) (baseDelay * (1.0F - SATURATION_SPEEDUP * saturationRatio)));

            // Plus 4 because this point is reached only every 4th tick. Any overshoot past the
            // delay is dropped by the reset below.
            int progress = regenProgress(player) + 4;
            if (progress >= delay) {
                player.heal(1.0F);
                // Counts as combat if the player was hurt by a mob or hurt one within the last 200
                // ticks.
                boolean inCombat = player.tickCount
                        - Math.max(player.getLastHurtByMobTimestamp(), player.getLastHurtMobTimestamp()) <= 200;
                // Each healed half-heart costs exhaustion, more when in combat in the last 200 ticks.
                player.causeFoodExhaustion(inCombat ? 6.0F : 4.5F);
                setRegenProgress(player, 0);
            } else {
                setRegenProgress(player, progress);
            }
        } else {
            // Starving discards accrued progress, so regen restarts from zero after eating.
            setRegenProgress(player, 0);
        }
    }

    /** Flips the level's naturalRegeneration rule to match, only writing on change. */
    private static void reconcileNaturalRegen(ServerLevel level, boolean vanillaRegen) {
        GameRules.BooleanValue rule = level.getGameRules()
                .getRule(GameRules.RULE_NATURAL_REGENERATION);
        // Writes only on change, so the per-tick call does not set the rule every tick.
        if (rule.get() != vanillaRegen) {
            rule.set(vanillaRegen, level.getServer());
        }
    }
}
