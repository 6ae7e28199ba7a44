package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.util.CauldronUtil;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Event hooks that award this mod's advancements.
 */
@EventBusSubscriber(modid = "newwind")
public class AdvancementEventHandler {

    private static final String WHY_WONT_IT_DIE = "story/why_wont_it_die";

    /**
     * Awards every remaining criterion of the given newwind advancement to the
     * player. Does nothing if the advancement is missing or already done.
     */
    public static void grantAdvancement(ServerPlayer player, String path) {
        // Paths resolve under the "newwind" namespace. An unknown path gives null and awards
        // nothing.
        AdvancementHolder advancement = player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("newwind", path));
        if (advancement == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
        if (progress.isDone()) return;
        // Only criteria not yet earned are awarded, so a partly earned advancement gets completed.
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    // ── "why_wont_it_die": player killed by an undead mob ────────────────────
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Null when no entity caused the death, e.g. a fall or lava.
        Entity killer = event.getSource().getEntity();
        if (killer != null && killer.getType().is(EntityTypeTags.UNDEAD)) {
            grantAdvancement(player, WHY_WONT_IT_DIE);
        }
    }

    // ── "totem_by_undead": player saved by a Totem of Undying from a blow
    //    dealt by an undead mob — a single criterion of "why_wont_it_die".
    @SubscribeEvent
    public static void onTotemUse(LivingUseTotemEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity killer = event.getSource().getEntity();
        if (killer != null && killer.getType().is(EntityTypeTags.UNDEAD)) {
            AdvancementHolder advancement = player.server.getAdvancements()
                    .get(ResourceLocation.fromNamespaceAndPath("newwind", WHY_WONT_IT_DIE));
            if (advancement != null) {
                // Awards only this one criterion. Whether that completes the advancement depends
                // on its requirements.
                player.getAdvancements().award(advancement, "totem_by_undead");
            }
        }
    }

    // ── Hardcore: joining a hardcore server grants "why_wont_it_die" ─────────
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Checked on every login, so any player joining a hardcore server gets it.
        if (player.getServer() == null || !player.getServer().isHardcore()) return;

        grantAdvancement(player, WHY_WONT_IT_DIE);
    }

    // ── "boiling_cauldron": right-clicking one of this mod's cauldron blocks
    //    while it sits on a heat source.
    @SubscribeEvent
    public static void onBoilingCauldronUse(PlayerInteractEvent.RightClickBlock event) {
        // PlayerInteractEvent.RightClickBlock fires on both logical sides;
        // advancements are only awarded on the server.
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        BlockPos pos = event.getPos();
        Block block = event.getLevel().getBlockState(pos).getBlock();
        // Only these four cauldrons count. Vanilla cauldrons are ignored.
        if (block != ModBlocks.ALCHEMY_CAULDRON.get()
                && block != ModBlocks.BRINE_CAULDRON.get()
                && block != ModBlocks.SALT_CAULDRON.get()
                && block != ModBlocks.BEETROOT_CAULDRON.get()) return;

        // The cauldron counts as boiling when the block beneath it is a heat source.
        if (CauldronUtil.isHeatSource(event.getLevel().getBlockState(pos.below()))) {
            grantAdvancement(player, "story/boiling_cauldron");
        }
    }

    // ── "night_of_the_dead": alive at the end of every eighth day ────────────
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Client levels are skipped so advancements are only granted on the server.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (serverLevel.dimension() != Level.OVERWORLD) return;

        long dayTime = serverLevel.getDayTime();
        // dayTime is a raw total tick count, not a 0-23999 clock — only check
        // on an exact day boundary. The day that just ended must be day
        // 4, 12, 20, ... (≡ 4 mod 8).
        if (dayTime <= 0 || dayTime % 24000L != 0) return;
        long absDay = dayTime / 24000L - 1; // the day that just ended
        // Example: dayTime 120000 gives 120000 / 24000 - 1 = 4, so it passes. 312000 gives day 12,
        // which also passes. A boundary skipped by a time jump is never checked.
        if (absDay % 8L != 4L) return;

        // Only players in the overworld at that tick qualify.
        for (ServerPlayer player : serverLevel.players()) {
            if (player.isAlive()) {
                grantAdvancement(player, "night_of_the_dead");
            }
        }
    }
}
