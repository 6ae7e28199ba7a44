// Stand-in for Minecraft's WorldGenRegion, the level as the features of a generating chunk see it (host program, not rebuilt).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    @Override
    public ServerLevel getLevel() { return level; }

    @Override
    public boolean isClientSide() { return false; }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return level.getBiome(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }

    @Override
    public FluidState getFluidState(BlockPos pos) { return level.getFluidState(pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }

    /**
     * Writes go straight into the whole level with their usual updates, while Minecraft's region
     * writes only into the chunks around the one being generated and refuses others.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return level.setBlock(pos, state, flags); }

    @Override
    public RandomSource getRandom() { return level.getRandom(); }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { level.scheduleTick(pos, block, delay); }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) { level.scheduleTick(pos, fluid, delay); }
}
