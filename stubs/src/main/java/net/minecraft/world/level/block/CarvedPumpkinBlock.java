// Stand-in for Minecraft's CarvedPumpkinBlock: the iron golem it builds on place, and its pattern helpers (host program, not rebuilt).
package net.minecraft.world.level.block;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;
import net.minecraft.world.level.block.state.predicate.BlockStatePredicate;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class CarvedPumpkinBlock extends Block {
    private BlockPattern ironGolemFull;

    public CarvedPumpkinBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(state.getBlock())) trySpawnGolem(level, pos);
    }

    /**
     * Checks only the iron golem pattern; the game tries a snow golem pattern first.
     */
    private void trySpawnGolem(Level level, BlockPos pos) {
        if (ironGolemFull == null) {
            ironGolemFull = BlockPatternBuilder.start().aisle("~^~", "###", "~#~")
                    .where('^', BlockInWorld.hasState(s -> s != null && (s.is(Blocks.CARVED_PUMPKIN) || s.is(Blocks.JACK_O_LANTERN))))
                    .where('#', BlockInWorld.hasState(BlockStatePredicate.forBlock(Blocks.IRON_BLOCK)))
                    .where('~', b -> b.getState().isAir())
                    .build();
        }
        BlockPattern.BlockPatternMatch match = ironGolemFull.find(level, pos);
        if (match == null) return;
        IronGolem golem = EntityType.IRON_GOLEM.create(level);
        if (golem == null) return;
        golem.setPlayerCreated(true);
        clearPatternBlocks(level, match);
        BlockPos at = match.getBlock(1, 2, 0).getPos();
        golem.moveTo(at.getX() + 0.5, at.getY() + 0.05, at.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(golem);
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, golem.getBoundingBox().inflate(5.0))) {
            CriteriaTriggers.SUMMONED_ENTITY.trigger(player, golem);
        }
        updatePatternBlocks(level, match);
    }

    public static void clearPatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {
        // Unlike the game, plays no break effect for each cleared block.
        forEach(match, b -> level.setBlock(b.getPos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS));
    }

    public static void updatePatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {
        // Posts a NeoForge neighbour event for each block, where the game calls the level's
        // block-updated hook instead.
        forEach(match, b -> NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, b.getPos(), b.getState())));
    }

    private static void forEach(BlockPattern.BlockPatternMatch match, java.util.function.Consumer<BlockInWorld> action) {
        for (int x = 0; x < match.getWidth(); x++)
            for (int y = 0; y < match.getHeight(); y++)
                for (int z = 0; z < match.getDepth(); z++) action.accept(match.getBlock(x, y, z));
    }
}
