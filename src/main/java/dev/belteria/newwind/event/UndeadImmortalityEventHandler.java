package dev.belteria.newwind.event;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.config.NewWindConfig;
import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModEffects;
import dev.belteria.newwind.registry.ModEntities;
import dev.belteria.newwind.registry.ModTags;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.ConditionalEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "newwind")
public class UndeadImmortalityEventHandler {

    /**
     * Returns true if the given weapon should disable Undead Immortality when it
     * hits an undead entity.
     *
     * Checks (in order):
     * 1. Custom NewWind tag (c_anti_undead_weapons)
     * 2. Silver/holy tool and weapon tags
     * 3. Smite enchantment and enchantment registry ID keywords
     * 4. Item registry ID keywords for weapon types
     * 5. Enchantment loot-condition deep check
     */
    public static boolean isAntiUndeadWeapon(ItemStack stack, Level level) {
        if (stack.isEmpty())
            return false;
        // 1. Custom anti-undead weapons tag
        if (stack.is(ModTags.Items.C_ANTI_UNDEAD_WEAPONS))
            return true;
        // 2. Silver/holy tags
        if (stack.is(ModTags.Items.C_TOOLS_SILVER) || stack.is(ModTags.Items.C_WEAPONS_SILVER)
                || stack.is(ModTags.Items.C_TOOLS_HOLY) || stack.is(ModTags.Items.C_WEAPONS_HOLY))
            return true;
        // 3. Fast ItemEnchantments scan — exact Smite enchantment or enchantment ID
        // keywords
        if (hasAntiUndeadEnchantment(stack))
            return true;
        // 4. Item-name keyword check
        if (isAntiUndeadByName(stack))
            return true;
        // 5. Full deep check via enchantment loot-condition scan — cached
        if (hasAntiUndeadEnchantmentDeep(stack, level))
            return true;
        return false;
    }

    // --- Layer 3: fast Smite / enchantment ID keyword check ---

    // Keywords matched against enchantment registry ID paths
    private static final Set<String> ANTI_UNDEAD_ENCHANT_KEYWORDS = Set.of(
            "smite", "holy", "undead", "divine", "blessed", "sacred", "consecrat",
            "sun", "solar", "radiant", "fire", "flame", "burn", "blaze", "pyre",
            "infern", "scorch", "ember", "ignite");

    private static boolean hasAntiUndeadEnchantment(ItemStack stack) {
        ItemEnchantments enchantments = stack.getTagEnchantments();
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            // Exact: vanilla Smite
            if (holder.is(Enchantments.SMITE))
                return true;
            // Fallback enchantment ID keyword check for custom enchantments.
            ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
            // Holders without a registry key have no ID to match, so only the exact Smite check
            // applies to them.
            if (key == null)
                continue;
            String path = key.location().getPath();
            for (String kw : ANTI_UNDEAD_ENCHANT_KEYWORDS) {
                // This is plain substring matching, so vanilla fire_aspect and flame both count
                // through "fire" and "flame".
                if (path.contains(kw))
                    return true;
            }
        }
        return false;
    }

    // --- Layer 5: deep enchantment loot-condition result cache ---
    // Keyed by enchantment location. Populated lazily, cleared on datapack sync.

    private static final ConcurrentHashMap<ResourceLocation, Boolean> ANTI_UNDEAD_ENCHANT_DEEP_CACHE = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // Enchantments are data-driven, so cached deep results are dropped on every sync to follow
        // reloaded definitions.
        ANTI_UNDEAD_ENCHANT_DEEP_CACHE.clear();
    }

    /**
     * Scans the weapon's enchantments for any whose DAMAGE effects are conditioned
     * on minecraft:undead.
     * Results are cached per enchantment so the serialization cost is paid only
     * once per unique enchantment type.
     */
    private static boolean hasAntiUndeadEnchantmentDeep(ItemStack stack, Level level) {
        ItemEnchantments enchantments = stack.getTagEnchantments();
        if (enchantments.isEmpty())
            return false;

        // The serialization context is built once per call, and only when there is at least one
        // enchantment to scan.
        RegistryOps<JsonElement> ops = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);

        for (Holder<Enchantment> holder : enchantments.keySet()) {
            ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
            if (key == null)
                continue;

            // Negative results are cached too, so an enchantment judged not anti-undead is never
            // re-encoded until the next datapack sync.
            Boolean cached = ANTI_UNDEAD_ENCHANT_DEEP_CACHE.get(key.location());
            if (cached != null) {
                if (cached)
                    return true;
                continue;
            }

            boolean isAntiUndead = computeEnchantTargetsUndead(holder.value(), ops);
            ANTI_UNDEAD_ENCHANT_DEEP_CACHE.put(key.location(), isAntiUndead);
            if (isAntiUndead)
                return true;
        }
        return false;
    }

    /**
     * Only DAMAGE-component effects are inspected; an enchantment that reaches undead only through
     * other components is not detected here.
     */
    private static boolean computeEnchantTargetsUndead(Enchantment enchant, RegistryOps<JsonElement> ops) {
        List<ConditionalEffect<EnchantmentValueEffect>> effects = enchant
                .getEffects(EnchantmentEffectComponents.DAMAGE);
        for (var effect : effects) {
            Optional<LootItemCondition> req = effect.requirements();
            if (req.isEmpty())
                continue;
            // The requirement is encoded to JSON so the whole condition tree, however nested, can
            // be searched as one string. An effect whose condition fails to encode is skipped, not
            // counted.
            Optional<JsonElement> json = LootItemCondition.DIRECT_CODEC.encodeStart(ops, req.get()).result();
            if (json.isEmpty())
                continue;
            if (json.get().toString().contains("minecraft:undead"))
                return true;
        }
        return false;
    }

    // --- Layer 4: item-name keyword check ---
    // Checked only for weapon types.

    private static boolean isAntiUndeadByName(ItemStack stack) {
        Item item = stack.getItem();
        // Name keywords apply only to these four weapon classes; other items, for example a
        // pickaxe, never pass by name.
        if (!(item instanceof SwordItem)
                && !(item instanceof AxeItem)
                && !(item instanceof TridentItem)
                && !(item instanceof MaceItem))
            return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null)
            return false;
        String path = id.getPath();
        for (String kw : ANTI_UNDEAD_ITEM_KEYWORDS) {
            if (path.contains(kw))
                return true;
        }
        return false;
    }

    /**
     * Unlike the enchantment keywords, this set has no "smite" or "undead".
     */
    private static final Set<String> ANTI_UNDEAD_ITEM_KEYWORDS = Set.of(
            "holy", "blessed", "sacred", "consecrat", "divine", "sun", "solar", "radiant",
            "fire", "flame", "burn", "blaze", "pyre", "infern", "scorch", "ember", "ignite");

    // --- Damage source helpers ---

    private static final Set<String> ANTI_UNDEAD_DAMAGE_TYPE_KEYWORDS = Set.of(
            "holy", "smite", "divine", "blessed", "sacred", "consecrat", "undead_bane",
            "sun", "solar", "radiant");
    private static final Set<String> FIRE_DAMAGE_TYPE_KEYWORDS = Set.of(
            "fire", "flame", "burn", "blaze", "pyre", "infern", "scorch", "ember", "ignite");

    /**
     * Returns true if the damage type's registry ID path contains any of the given
     * keywords.
     */
    private static boolean matchesKeyword(DamageSource source, Set<String> keywords) {
        // A damage type without a registry key never matches any keyword.
        Optional<ResourceKey<DamageType>> key = source.typeHolder().unwrapKey();
        if (key.isEmpty())
            return false;
        String path = key.get().location().getPath();
        for (String kw : keywords) {
            if (path.contains(kw))
                return true;
        }
        return false;
    }

    /**
     * A zombie with 20 max health needs 40 or more explosion damage in one hit to count.
     */
    private static final float EXPLOSION_OVERKILL_MULTIPLIER = 2.0f;
    /**
     * 40 ticks is two seconds at 20 ticks per second.
     */
    private static final long EXPLOSION_OVERKILL_MEMORY_TICKS = 40L;
    private static final ConcurrentHashMap<Integer, Long> EXPLOSION_OVERKILL = new ConcurrentHashMap<>();

    private static boolean isExplosionOverkill(DamageSource source, LivingEntity entity, float amount) {
        if (!source.is(DamageTypeTags.IS_EXPLOSION)) {
            return false;
        }
        float maxHealth = entity.getMaxHealth();
        return maxHealth > 0.0f && amount >= maxHealth * EXPLOSION_OVERKILL_MULTIPLIER;
    }

    private static void rememberExplosionOverkill(LivingEntity entity, Level level) {
        long now = level.getGameTime();
        EXPLOSION_OVERKILL.put(entity.getId(), now);
        // Stale entries are pruned only once the map holds more than 256 ids. Below that, entries
        // for mobs that never died stay until their id is looked up again.
        if (EXPLOSION_OVERKILL.size() > 256) {
            EXPLOSION_OVERKILL.values().removeIf(gameTime -> now - gameTime > EXPLOSION_OVERKILL_MEMORY_TICKS);
        }
    }

    private static boolean consumeExplosionOverkill(LivingEntity entity, Level level) {
        Long gameTime = EXPLOSION_OVERKILL.remove(entity.getId());
        // This accepts deaths up to 40 ticks after the blast was recorded; an older entry is
        // discarded and the death goes on to the other checks.
        return gameTime != null && level.getGameTime() - gameTime <= EXPLOSION_OVERKILL_MEMORY_TICKS;
    }

    /**
     * Returns true if this damage source should kill the mob even while immortality
     * is active.
     */
    static boolean shouldBypassUndeadImmortality(DamageSource source, LivingEntity entity, Level level) {
        boolean fireImmune = entity.fireImmune();
        // If the entity is on fire, always allow the damage — but only if it is not
        // fire-immune.
        if (!fireImmune && entity.isOnFire())
            return true;
        if (!fireImmune && source.is(DamageTypeTags.IS_FIRE))
            return true;
        // Damage that bypasses invulnerability is always lethal regardless of immortality
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY))
            return true;
        // Wand/spell abilities are trusted as anti-undead mechanics.
        if (source.is(ModTags.DamageTypes.ABILITY_DAMAGE))
            return true;
        // Generic magic is trusted as a holy damage source.
        if (source.is(DamageTypes.MAGIC))
            return true;
        // Indirect magic pierces as well.
        if (source.is(DamageTypes.INDIRECT_MAGIC))
            return true;
        // Keyword check — covers damage types contributed by other mods
        if (matchesKeyword(source, ANTI_UNDEAD_DAMAGE_TYPE_KEYWORDS))
            return true;
        // For fire damage: bypass only if the entity is NOT fire-immune
        if (!fireImmune && matchesKeyword(source, FIRE_DAMAGE_TYPE_KEYWORDS))
            return true;
        // Silver arrows always pierce immortality
        Entity projectile = source.getDirectEntity();
        // Only the direct entity is checked, so this matches the arrow itself, not whoever fired
        // it.
        if (projectile != null && projectile.getType() == ModEntities.SILVER_ARROW.get())
            return true;
        // Iron Golem attacks are also trusted as anti-undead mechanics.
        if (source.getEntity() instanceof IronGolem)
            return true;
        // Anti-undead weapon check — bypass if the attacker holds silver/holy gear
        // in the main hand.
        if (source.getEntity() instanceof LivingEntity attacker) {
            // Only the main hand is checked; anti-undead gear in the offhand does not bypass.
            ItemStack weapon = attacker.getMainHandItem();
            if (isAntiUndeadWeapon(weapon, level))
                return true;
        }
        return false;
    }

    // ── Intercept death and enter immortal state ──

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.level();
        if (level.isClientSide())
            return;

        // Award umbrella_patient: any infected mob killed by a player
        boolean isInfected = entity.getData(ModAttachments.IS_INFECTED);
        // The advancement is granted before any undead or immortality check, so it is granted even
        // when the death is then cancelled.
        if (isInfected && event.getSource().getEntity() instanceof ServerPlayer serverPlayer) {
            AdvancementEventHandler.grantAdvancement(serverPlayer, "story/umbrella_patient");
        }

        // Only applies to undead pathfinding mobs, the ones that get UndeadImmortalityGoal to
        // count the stasis down
        if (!(entity instanceof PathfinderMob) || !entity.getType().is(EntityTypeTags.UNDEAD))
            return;

        // Every bypass check runs before the LIMITED check, so a death that would stick anyway
        // never uses up the single LIMITED revival.
        NewWindConfig.UndeadImmortalityMode mode = NewWindConfigCache.immortalityMode;
        if (mode == NewWindConfig.UndeadImmortalityMode.DISABLED)
            return;

        // No immortality on Peaceful or Easy difficulty
        var difficulty = level.getDifficulty();
        if (difficulty == Difficulty.PEACEFUL || difficulty == Difficulty.EASY)
            return;

        // Sun check: if the entity can see the sky during daytime, let it die.
        BlockPos eyePos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        // The eye position is used, so a mob with its head under a block does not count as sunlit.
        if (level.dimensionType().hasSkyLight() && level.isDay() && level.canSeeSky(eyePos))
            return;

        // If the damage source itself is fire or holy (silver/holy), let it through.
        // Mirrors the same bypass logic in onLivingDamagePre.
        if (shouldBypassUndeadImmortality(event.getSource(), entity, level))
            return;

        // The entry is removed here whether or not it is still fresh, so one recorded blast lets
        // at most one death through.
        if (consumeExplosionOverkill(entity, level))
            return;

        // Dead Man's Poison: any death sticks
        if (entity.hasEffect(ModEffects.DEAD_MANS_POISON))
            return;

        // LIMITED mode: check if already consumed
        if (mode == NewWindConfig.UndeadImmortalityMode.LIMITED
                && entity.getData(ModAttachments.HAS_USED_UNDEAD_IMMORTALITY))
            return;

        // Cancel the death event
        event.setCanceled(true);

        // Set health to 1 HP and play a distinct "zombie cured" sound
        entity.setHealth(1.0f);
        // Cancelling the death leaves health at zero, so it is raised to 1 HP to keep the mob
        // alive.
        entity.playSound(SoundEvents.ZOMBIE_VILLAGER_CURE, 1.0f, 1.0f);

        // Enter immortal timer
        int duration = NewWindConfigCache.immortalityDurationTicks;
        // A positive timer is what puts the mob under damage denial and makes flint and steel
        // usable on it.
        entity.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, duration);

        // Apply the hidden immortality marker (no particles, no icon, never expires)
        entity.addEffect(new MobEffectInstance(
                ModEffects.UNDEAD_IMMORTALITY_MARKER,
                Integer.MAX_VALUE, 0, false, false, false));

        // LIMITED mode: mark as used
        if (mode == NewWindConfig.UndeadImmortalityMode.LIMITED) {
            // Set only after the death has been cancelled, so the first revival in LIMITED mode is
            // the one that is recorded.
            entity.setData(ModAttachments.HAS_USED_UNDEAD_IMMORTALITY, true);
        }
    }

    // ── Explosion overkill and damage denial while immortal ──

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.level();
        if (level.isClientSide()) return;

        // Explosion overkill is judged on the damage after earlier modifiers. Blast damage of at
        // least twice max health, for example 40 or more against 20 max health, is recorded so
        // onLivingDeath lets the death stick. The timer is reset so the denial below cannot zero
        // this hit, even for a mob already immortal.
        if (entity.getType().is(EntityTypeTags.UNDEAD) && isExplosionOverkill(event.getSource(), entity, event.getNewDamage())) {
            rememberExplosionOverkill(entity, level);
            entity.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, 0);
            return;
        }

        // Only a positive timer denies damage; zero or less lets all damage through unchanged.
        int immortalityTimer = entity.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER);
        if (immortalityTimer <= 0) return;

        // Bypass: let the damage through if it matches a valid damage condition.
        if (shouldBypassUndeadImmortality(event.getSource(), entity, level)) return;

        // Dead Man's Poison: any damage kills the corpse, no immortality
        if (entity.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            // Clearing the timer lets this and later damage land, and onLivingDeath also lets the
            // death stick under this effect.
            entity.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER, 0);
            return;
        }

        // Deny the damage entirely while immortal.
        event.setNewDamage(0.0f);
    }

    // ── Flint and steel re-ignition interaction ──

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide())
            return;

        if (!(event.getTarget() instanceof LivingEntity target))
            return;

        // Flint and steel is intercepted only on immortal targets; on other entities the default
        // interaction runs.
        int immortalityTimer = target.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER);
        if (immortalityTimer <= 0)
            return;

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.getItemInHand(hand);

        if (!(stack.getItem() instanceof FlintAndSteelItem))
            return;

        // Cancel the default interaction and report SUCCESS.
        event.setCanceled(true);
        // Cancelling with SUCCESS stops the default interaction. The target is then on fire, so
        // its next hit bypasses immortality unless it is fire-immune.
        event.setCancellationResult(InteractionResult.SUCCESS);

        // Ignite the entity for 5 seconds and damage the flint-and-steel
        target.igniteForSeconds(5f);
        // Maps the hand to its equipment slot so the correct stack takes the durability loss and
        // break handling.
        EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND)
                ? EquipmentSlot.MAINHAND
                : EquipmentSlot.OFFHAND;
        stack.hurtAndBreak(1, player, slot);

        // Explicitly swing the player's arm for visual feedback
        player.swing(hand);
    }

    // ── Advancement for breaking an active incubator ──

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer serverPlayer
                && event.getState().is(ModBlocks.ACTIVE_INCUBATOR.get())) {
            AdvancementEventHandler.grantAdvancement(serverPlayer, "story/heart_of_infection");
        }
    }
}
