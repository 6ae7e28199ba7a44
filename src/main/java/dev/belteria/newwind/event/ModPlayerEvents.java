/*
 * Handles server-side player login and the bed-sleep check. On login the player is granted the
 * salting_food recipe and may see a clickable config hint; a flag in the overworld's data makes
 * that hint appear once per world. The sleep check runs a chain of tests on non-Peaceful worlds,
 * and the first one that fails marks sleeping NOT_SAFE: dim block light at the bed, monsters that
 * prevent rest on a dangerous moon night, then open sky at night with no shelter block above.
 */
package dev.belteria.newwind.event;

import dev.belteria.newwind.attachment.ModAttachments;
import dev.belteria.newwind.registry.ModTags;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "newwind")
public class ModPlayerEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Выдаём рецепт salting_food
            player.awardRecipesByKey(List.of(
                ResourceLocation.fromNamespaceAndPath("newwind", "salting_food")
            ));
            // Подсказка про /newwind_config — только для admin/владельца, и только один раз на мир
            maybeShowConfigHint(player);
        }
    }

    /**
     * The flag lives on the overworld, so it is shared by every player and dimension. A non-admin
     * returns before the flag is set, so the hint keeps waiting for the first admin who logs in.
     */
    private static void maybeShowConfigHint(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        ServerLevel overworld = server.overworld();
        if (overworld.getData(ModAttachments.CONFIG_HINT_SHOWN)) return;

        // Permission level 2 or ownership of the singleplayer world counts as admin.
        boolean isAdmin = player.hasPermissions(2) || server.isSingleplayerOwner(player.getGameProfile());
        if (!isAdmin) return;

        Component link = Component.translatable("newwind.message.config_hint.link").withStyle(style -> style
                .withColor(ChatFormatting.AQUA)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/newwind_config"))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        Component.translatable("newwind.message.config_hint.hover"))));

        player.sendSystemMessage(Component.translatable("newwind.message.config_hint", link));
        // The flag is set only after the message is sent.
        overworld.setData(ModAttachments.CONFIG_HINT_SHOWN, true);
    }

    /**
     * Минимальный уровень блочного света у кровати, при котором можно спать.
     */
    private static final int SLEEP_BLOCK_LIGHT_THRESHOLD = 6;
    /**
     * These are half-extents, so the monster search box is 80 blocks across in X and Z and 50
     * blocks tall, centred on the bed.
     */
    private static final double SLEEP_AABB_HALF = 40.0;
    private static final double SLEEP_AABB_HALF_Y = 25.0;

    @SubscribeEvent
    public static void onPlayerSleep(CanPlayerSleepEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (!(player.level() instanceof ServerLevel level)) return;
            // On Peaceful every custom check is skipped.
            if (level.getDifficulty() == Difficulty.PEACEFUL) return;

            BlockPos bedPos = event.getPos();

            // Only the block-light layer is read, so daylight never helps. A bed at block light 5
            // is refused, and one at 6 passes.
            int blockLight = level.getBrightness(LightLayer.BLOCK, bedPos);
            if (blockLight < SLEEP_BLOCK_LIGHT_THRESHOLD) {
                event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
                return;
            }

            // The monster scan runs only when SpawnFilters reports a dangerous moon night.
            if (SpawnFilters.isDangerousMoonNight(level)) {
                AABB aabb = new AABB(
                        bedPos.getX() - SLEEP_AABB_HALF, bedPos.getY() - SLEEP_AABB_HALF_Y, bedPos.getZ() - SLEEP_AABB_HALF,
                        bedPos.getX() + SLEEP_AABB_HALF, bedPos.getY() + SLEEP_AABB_HALF_Y, bedPos.getZ() + SLEEP_AABB_HALF
                );
                // Each monster's own isPreventingPlayerRest rule, given this player, decides
                // whether it counts.
                List<Monster> monsters = level.getEntitiesOfClass(Monster.class, aabb,
                        m -> m.isPreventingPlayerRest(player));
                if (!monsters.isEmpty()) {
                    event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
                    return;
                }
            }

            // At night, a bed whose block above can see the sky needs a shelter block overhead. By
            // day, or under any sky-blocking roof, this check is skipped.
            if (!level.isDay() && level.canSeeSky(bedPos.above())) {
                if (!hasSleepShelter(level, bedPos)) {
                    event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
                }
            }
        }
    }

    /**
     * Scans exactly the 8 blocks straight above the bed (dy 1 to 8) for the SLEEP_SHELTER tag. A
     * tagged block 3 above returns true, and one 9 above is not found. The one mutable cursor is
     * reused on each step.
     */
    private static boolean hasSleepShelter(ServerLevel level, BlockPos bedPos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = 1; dy <= 8; dy++) {
            cursor.set(bedPos.getX(), bedPos.getY() + dy, bedPos.getZ());
            if (level.getBlockState(cursor).is(ModTags.Blocks.SLEEP_SHELTER)) return true;
        }
        return false;
    }
}
