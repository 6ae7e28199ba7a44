// Stand-in for Minecraft's ServerLevel (host program, not rebuilt).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements net.minecraft.world.level.WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final PoiManager poiManager = new PoiManager();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();
    private final net.minecraft.world.level.StructureManager structureManager = new net.minecraft.world.level.StructureManager(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public Entity getEntity(java.util.UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }

    public PoiManager getPoiManager() { return poiManager; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        Optional<Holder<PoiType>> was = PoiTypes.forState(getBlockState(pos));
        boolean set = super.setBlock(pos, state, flags);
        Optional<Holder<PoiType>> now = PoiTypes.forState(state);
        if (!was.equals(now)) {
            poiManager.remove(pos);
            now.ifPresent(type -> poiManager.add(pos, type));
        }
        return set;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.add(new ScheduledTick(pos.immutable(), block, getGameTime() + delay)); }

    public void tickBlocks() {
        List<ScheduledTick> due = blockTicks.stream().filter(t -> t.due() <= getGameTime()).toList();
        blockTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick(this, t.pos(), random);
        }
        for (Map.Entry<BlockPos, BlockState> e : List.copyOf(blocks().entrySet())) {
            BlockState state = e.getValue();
            if (state.isRandomlyTicking() && random.nextInt(4096) < 3 && getBlockState(e.getKey()) == state) state.randomTick(this, e.getKey(), random);
        }
        for (Map.Entry<BlockPos, BlockState> e : List.copyOf(blocks().entrySet())) {
            if (getBlockState(e.getKey()) == e.getValue() && e.getValue().getBlock() instanceof net.minecraft.world.level.block.EntityBlock b
                    && getBlockEntity(e.getKey()) != null) tickBlockEntity(b, e.getValue(), getBlockEntity(e.getKey()));
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends net.minecraft.world.level.block.entity.BlockEntity> void tickBlockEntity(net.minecraft.world.level.block.EntityBlock block, BlockState state, T be) {
        var ticker = block.getTicker(this, state,
                (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    @Override
    public ServerLevel getLevel() { return this; }

    // In a client start the block entity's update packet reaches the client's level, loaded there as the client's packet listener does.
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // No player connection is used here, while Minecraft's ServerLevel marks the block changed
        // for the players tracking its chunk and refreshes mob paths.
        if (!net.neoforged.fml.loading.FMLEnvironment.dist.isClient() || getBlockEntity(pos) == null
                || !(getBlockEntity(pos).getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet)) return;
        net.minecraft.client.multiplayer.ClientLevel client = net.minecraft.client.Minecraft.getInstance().level;
        BlockEntity received = client == null || client.dimension() != dimension() ? null : client.getBlockEntity(packet.getPos());
        if (received != null && !packet.getTag().getAllKeys().isEmpty()) received.loadWithComponents(packet.getTag(), registryAccess());
    }

    public net.minecraft.world.level.StructureManager structureManager() { return structureManager; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (var e : entities) if (e instanceof ServerPlayer p) list.add(p);
        return list;
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // The call is only recorded with its particle, position and count, and count comes back,
        // while Minecraft sends a packet to each player near enough and returns how many got it.
        particles.add(new Object[] {particle, x, y, z, count});
        return count;
    }
}
