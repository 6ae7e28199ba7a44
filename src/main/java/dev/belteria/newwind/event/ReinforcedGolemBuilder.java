package dev.belteria.newwind.event;

import dev.belteria.newwind.registry.ModBlocks;

import java.util.function.Predicate;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Shared logic for the reinforced iron golem.
 *
 * <p>Pattern layout (silver_block embedded on the belly):
 * <pre>
 *   ~^~    ^ carved_pumpkin / jack_o_lantern
 *   #$#    $ silver_block
 *   ~#~    # iron_block
 * </pre>
 */
@EventBusSubscriber(modid = "newwind")
public final class ReinforcedGolemBuilder {

    // Head: a carved pumpkin or jack o'lantern on top of the body.
    private static final Predicate<BlockState>
            PUMPKIN_PRED = s -> s != null && (s.is(Blocks.CARVED_PUMPKIN) || s.is(Blocks.JACK_O_LANTERN));

    /**
     * Built lazily on first use, so the SILVER_BLOCK registry entry is read only when a match is
     * attempted.
     */
    private static BlockPattern reinforcedPattern;
    private static BlockPattern vanillaPattern;

    private ReinforcedGolemBuilder() {}

    /**
     * A carved pumpkin or jack o'lantern set in the level, by any means: on the silver pattern it
     * builds the reinforced golem, on a plain iron body that vanilla left standing it grants the
     * fail advancement.
     */
    @SubscribeEvent
    public static void onPumpkinPlaced(BlockEvent.NeighborNotifyEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !PUMPKIN_PRED.test(event.getState())) return;
        if (!trySpawnReinforced(level, event.getPos())) tryGrantFailAdvancement(level, event.getPos());
    }

    /**
     * A player placing the head: the plain iron body still stands here, before the pumpkin's own
     * onPlace builds the vanilla golem from it and clears its blocks.
     */
    @SubscribeEvent
    public static void onPumpkinPlacedByPlayer(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !PUMPKIN_PRED.test(event.getState())) return;
        tryGrantFailAdvancement(level, event.getPos());
    }

    public static BlockPattern reinforcedPattern() {
        if (reinforcedPattern == null) {
            // Rows run top to bottom. '~' accepts any replaceable block, so the corners beside the
            // head and legs must be open.
            reinforcedPattern = BlockPatternBuilder.start()
                    .aisle("~^~", "#$#", "~#~")
                    .where('^', BlockInWorld.hasState(PUMPKIN_PRED))
                    .where('#', BlockInWorld.hasState(BlockStatePredicate.forBlock(Blocks.IRON_BLOCK)))
                    .where('$', BlockInWorld.hasState(BlockStatePredicate.forBlock(ModBlocks.SILVER_BLOCK.get())))
                    .where('~', biw -> biw.getState().canBeReplaced())
                    .build();
        }
        return reinforcedPattern;
    }

    public static BlockPattern vanillaPattern() {
        if (vanillaPattern == null) {
            vanillaPattern = BlockPatternBuilder.start()
                    .aisle("~^~", "###", "~#~")
                    .where('^', BlockInWorld.hasState(PUMPKIN_PRED))
                    .where('#', BlockInWorld.hasState(BlockStatePredicate.forBlock(Blocks.IRON_BLOCK)))
                    .where('~', biw -> biw.getState().canBeReplaced())
                    .build();
        }
        return vanillaPattern;
    }

    /**
     * Try to assemble a reinforced iron golem at the given pumpkin position: find pattern → create
     * IronGolem → clearPatternBlocks → addFreshEntity → updatePatternBlocks. Returns true on success.
     */
    public static boolean trySpawnReinforced(ServerLevel level, BlockPos pumpkinPos) {
        BlockPattern.BlockPatternMatch match = reinforcedPattern().find(level, pumpkinPos);
        // Null when the pattern matches in no orientation around the pumpkin.
        if (match == null) return false;

        IronGolem golem = EntityType.IRON_GOLEM.create(level);
        // Returns before any block is cleared, so a failed create leaves the structure standing.
        if (golem == null) return false;
        golem.setPlayerCreated(true);

        // Blocks are cleared before the golem is placed, so it does not spawn inside them.
        CarvedPumpkinBlock.clearPatternBlocks(level, match);

        // Spawn at the feet (bottom iron block in the middle column of the pattern).
        BlockPos spawnPos = match.getBlock(1, 2, 0).getPos();
        // The +0.5 offsets centre the golem in the block; the 0.05 lift keeps it just above the
        // floor.
        golem.moveTo(spawnPos.getX() + 0.5D, spawnPos.getY() + 0.05D, spawnPos.getZ() + 0.5D, 0.0F, 0.0F);

        level.addFreshEntity(golem);

        // Credit the nearest player within 10 blocks with the vanilla summon trigger.
        Player nearest = level.getNearestPlayer(
                pumpkinPos.getX() + 0.5D, pumpkinPos.getY() + 0.5D, pumpkinPos.getZ() + 0.5D, 10.0D, false);
        // With no player within 10 blocks, or a non-server player, no trigger fires.
        if (nearest instanceof ServerPlayer sp) {
            CriteriaTriggers.SUMMONED_ENTITY.trigger(sp, golem);
        }

        // Neighbour updates for the removed blocks run after the golem exists, in the same order
        // as the vanilla flow.
        CarvedPumpkinBlock.updatePatternBlocks(level, match);
        return true;
    }

    /**
     * Grants the iron golem fail advancement to the nearest player when a plain vanilla golem
     * pattern is found at the pumpkin position.
     *
     * @return true if the vanilla pattern matched.
     */
    public static boolean tryGrantFailAdvancement(ServerLevel level, BlockPos pumpkinPos) {
        // Matches only an all-iron body, because '$' is silver in the reinforced pattern.
        BlockPattern.BlockPatternMatch match = vanillaPattern().find(level, pumpkinPos);
        if (match == null) return false;
        Player nearest = level.getNearestPlayer(
                pumpkinPos.getX() + 0.5D, pumpkinPos.getY() + 0.5D, pumpkinPos.getZ() + 0.5D, 10.0D, false);
        if (nearest instanceof ServerPlayer sp) {
            AdvancementEventHandler.grantAdvancement(sp, "story/iron_golem_fail");
        }
        return true;
    }

}
