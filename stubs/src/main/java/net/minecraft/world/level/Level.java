// Stand-in for Minecraft's Level (host program, not rebuilt).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level extends net.neoforged.neoforge.attachment.AttachmentHolder implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public final boolean isClientSide;
    public boolean captureBlockSnapshots;
    /**
     * Seeded with 0, so every level rolls the same sequence; Minecraft seeds its level random
     * unpredictably.
     */
    public final RandomSource random = RandomSource.create(0L);
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<Object[]> particles = new ArrayList<>();
    public final List<Object[]> sounds = new ArrayList<>();
    public final List<Object[]> entityEvents = new ArrayList<>();
    public final List<Object[]> levelEvents = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public net.minecraft.world.level.dimension.DimensionType dimensionType() { return new net.minecraft.world.level.dimension.DimensionType(dimension == OVERWORLD); }

    @Override
    public boolean isClientSide() { return isClientSide; }

    public abstract MinecraftServer getServer();

    public RegistryAccess registryAccess() { return getServer().registryAccess(); }

    @Override
    public RandomSource getRandom() { return random; }

    public DamageSources damageSources() { return damageSources; }

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    public int getMoonPhase() { return (int) (dayTime / 24000L % 8L + 8L) % 8; }

    /**
     * Decides by time of day alone. Minecraft uses sky darkening, so rain and a fixed-time
     * dimension can change the answer there.
     */
    public boolean isDay() {
        long t = dayTime % 24000L;
        return t < 12542L || t > 23460L;
    }

    public boolean isNight() { return !isDay(); }

    public GameRules getGameRules() { return getServer().getWorldData().getGameRules(); }

    /**
     * Ignores the layer and any occlusion, and scans every stored block taking emission minus
     * Manhattan distance. For example, emission 14 three blocks away gives 11. Minecraft reads its
     * light engine instead.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            light = Math.max(light, e.getValue().getBlock().properties().lightEmission.applyAsInt(e.getValue()) - e.getKey().distManhattan(pos));
        }
        return light;
    }

    /**
     * Falls back to NORMAL when no server is set.
     */
    public Difficulty getDifficulty() { return getServer() == null ? Difficulty.NORMAL : getServer().getWorldData().getDifficulty(); }

    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (state.isAir()) blocks.remove(key); else blocks.put(key, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = blockEntities.remove(key);
            if (removed != null) removed.setRemoved();
            if (state.getBlock() instanceof net.minecraft.world.level.block.EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(key, state);
                if (be != null) setBlockEntity(be);
            }
        } else if (blockEntities.containsKey(key)) {
            blockEntities.get(key).setBlockState(state);
        }
        if (captureBlockSnapshots) return true;
        if (old != state && !isClientSide) state.onPlace(this, key, old, false);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0 && !isClientSide && getBlockState(key) == state) updateNeighborsAt(key, state.getBlock());
        return true;
    }

    /**
     * Only posts the notify event and asks fluid interaction at the position and its six
     * neighbors; neighborChanged is never called on them.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.NeighborNotifyEvent(this, pos, getBlockState(pos)));
        List<BlockPos> around = new ArrayList<>(List.of(pos));
        for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.values()) around.add(pos.relative(dir));
        for (BlockPos at : around) {
            if (getBlockState(at).getBlock() instanceof net.minecraft.world.level.block.LiquidBlock) {
                net.neoforged.neoforge.fluids.FluidInteractionRegistry.canInteract(this, at);
            }
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
    }

    /**
     * The drop flag is ignored, so no items drop and no break effect is recorded.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3);
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        blockEntities.put(be.getBlockPos(), be);
        be.onLoad();
    }

    public Map<BlockPos, BlockState> blocks() { return blocks; }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> set = biomes.get(new BlockPos(pos.getX(), 0, pos.getZ()));
        if (set != null) return set;
        ResourceKey<Biome> fallback = dimension == NETHER ? Biomes.NETHER_WASTES : dimension == END ? Biomes.THE_END : Biomes.PLAINS;
        return registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.BIOME).getHolderOrThrow(fallback);
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(new BlockPos(pos.getX(), 0, pos.getZ()), biome); }

    public final List<Object[]> gameEvents = new ArrayList<>();

    public void gameEvent(Entity entity, Holder<net.minecraft.world.level.gameevent.GameEvent> event, BlockPos pos) {
        gameEvents.add(new Object[] {event.value(), pos});
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void levelEvent(int type, BlockPos pos, int data) { levelEvents.add(new Object[] {type, pos, data}); }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {}

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {}

    public void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); }

    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    public boolean noCollision(AABB box) { return noCollision(null, box); }

    /**
     * Only full cubes of solid-render blocks count; entities and real collision shapes are
     * ignored.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (getBlockState(pos).isSolidRender(this, pos) && new AABB(pos).intersects(box)) return false;
        }
        return true;
    }

    public boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()); }

    /**
     * Scans down from the top instead of reading a stored heightmap; only the MOTION_BLOCKING type
     * counts leaves.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            if ((state.isSolidRender(this, pos) || !state.getFluidState().isEmpty())
                    && (type == Heightmap.Types.MOTION_BLOCKING || !state.is(BlockTags.LEAVES))) return y + 1;
        }
        return getMinBuildHeight();
    }

    public boolean addFreshEntity(Entity entity) {
        return addEntity(entity, false);
    }

    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        entity.setLevel(this);
        if (!isClientSide && NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled()) return false;
        entities.add(entity);
        entity.setAddedToLevel(true);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity) && !isClientSide) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        entity.setAddedToLevel(false);
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends LivingEntity> T getNearestEntity(Class<? extends T> type, TargetingConditions conditions, LivingEntity source,
                                                       double x, double y, double z, AABB box) {
        T nearest = null;
        for (T e : getEntitiesOfClass(type, box)) {
            if (conditions.test(source, e) && (nearest == null || e.distanceToSqr(x, y, z) < nearest.distanceToSqr(x, y, z))) nearest = e;
        }
        return nearest;
    }

    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        for (Player p : players()) {
            double d = p.distanceToSqr(x, y, z);
            if ((distance < 0 || d < distance * distance) && (nearest == null || d < nearest.distanceToSqr(x, y, z))) nearest = p;
        }
        return nearest;
    }

    /**
     * Inhabited time and moon brightness are passed as zero, so only difficulty and day time
     * matter.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, 0.0F); }

    /**
     * Checks height only, since every column counts as loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight(); }

    public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(new Object[] {entity, event}); }

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(java.util.UUID id) {
        for (Player player : players()) if (player.getUUID().equals(id)) return player;
        return null;
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Object[] {particle, x, y, z});
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Object[] {sound, x, y, z});
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new Object[] {sound, x, y, z});
    }
}
