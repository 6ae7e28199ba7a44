package dev.belteria.newwind.blockentity;

import dev.belteria.newwind.config.NewWindConfigCache;
import dev.belteria.newwind.registry.ModBlockEntities;
import dev.belteria.newwind.registry.ModBlocks;
import dev.belteria.newwind.registry.ModTags;
import dev.belteria.newwind.util.InfectionSupport;
import dev.belteria.newwind.util.NewWindEntityTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * BLOCK ENTITY — the heart of an active incubator. Every {@code incubatorSpreadInterval} ticks it
 * infects the blob around it and launches tentacles that carry the infection outward; every
 * {@code incubatorSpawnInterval} ticks it may hatch a zombie. The tentacle trails are synced to
 * clients so that ActiveIncubatorRenderer can draw each trail from its launch tick.
 */
public class ActiveIncubatorBlockEntity extends SyncedBlockEntity {

    private static final String TAG_TRAILS = "TentacleTrails";
    private static final String TAG_LAUNCH = "LaunchTick";
    private static final String TAG_STEPS = "Steps";
    private static final String TAG_POS = "Pos";
    private static final String TAG_RADIUS = "Radius";

    /** Oldest first; the renderer reads the list as it is. */
    private final List<TentacleTrail> tentacleTrails = new ArrayList<>();

    public ActiveIncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ACTIVE_INCUBATOR.get(), pos, state);
    }

    public List<TentacleTrail> getTentacleTrails() {
        return tentacleTrails;
    }

    /** Server tick, through ActiveIncubatorBlock's ticker. Both cadences follow the game time. */
    public void serverTick(ServerLevel level) {
        long time = level.getGameTime();
        if (time % NewWindConfigCache.incubatorSpreadInterval == 0) spread(level);
        if (time % NewWindConfigCache.incubatorSpawnInterval == 0) trySpawn(level);
    }

    /**
     * Infects the blob, launches one to three tentacles and syncs the trails. Trails whose glow
     * has run past their last step are dropped first: the renderer starts a glow once the blob
     * ring is grown (5 ticks, then 4 per block of radius) and moves it one step every 3 ticks.
     */
    private void spread(ServerLevel level) {
        RandomSource random = level.getRandom();
        long now = level.getGameTime();
        int blob = NewWindConfigCache.incubatorMaxBlobRadius;
        tentacleTrails.removeIf(t -> now - t.launchTick > 5 + 4L * blob + 3L * t.steps.size());
        infectAround(level, worldPosition, blob, random);
        for (int i = 1 + random.nextInt(3); i > 0; i--) launchTentacle(level, random, now);
        sync();
    }

    /**
     * A tentacle walks from the incubator in a random direction, one block a step, over infected
     * ground; the first uninfected ground it reaches is infected around it, and the tentacle
     * ends there. It thins from 2.5 blocks at the incubator to 0.5 at the full reach, and stops
     * early where the ground drops or rises by more than two blocks.
     */
    private void launchTentacle(ServerLevel level, RandomSource random, long now) {
        double angle = random.nextDouble() * Math.PI * 2.0;
        double reach = NewWindConfigCache.incubatorMaxTentacleReach;
        List<TrailStep> steps = new ArrayList<>();
        BlockPos ground = worldPosition.below();
        for (int d = 1; d <= reach; d++) {
            ground = findGround(level, BlockPos.containing(worldPosition.getX() + 0.5 + Math.cos(angle) * d,
                    ground.getY(), worldPosition.getZ() + 0.5 + Math.sin(angle) * d));
            if (ground == null) break;
            float radius = (float) (0.5 + 2.0 * (1.0 - d / reach));
            steps.add(new TrailStep(ground, radius));
            if (!level.getBlockState(ground).is(ModBlocks.INFECTION_BLOCK.get())) {
                infectAround(level, ground, radius, random);
                break;
            }
        }
        if (!steps.isEmpty()) tentacleTrails.add(new TentacleTrail(now, steps));
    }

    /** The highest ground (a solid block with no solid block on it) within two blocks of {@code at}'s height. */
    private static BlockPos findGround(ServerLevel level, BlockPos at) {
        for (int dy = 2; dy >= -2; dy--) {
            BlockPos p = at.above(dy);
            if (level.getBlockState(p).isSolidRender(level, p) && !level.getBlockState(p.above()).isSolidRender(level, p.above())) return p;
        }
        return null;
    }

    private static void infectAround(ServerLevel level, BlockPos center, float radius, RandomSource random) {
        int r = (int) Math.ceil(radius);
        for (BlockPos p : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            if (p.distSqr(center) <= radius * radius && canInfect(level, p)) infect(level, p.immutable(), random);
        }
    }

    /**
     * A solid block with a side open to air, water or a plant. Blocks with a block entity (the
     * active incubator, infection blocks, chests) and the dormant incubator are never infected.
     */
    private static boolean canInfect(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.isSolidRender(level, pos) || state.hasBlockEntity() || state.is(ModBlocks.DORMANT_INCUBATOR.get())) return false;
        for (Direction d : Direction.values()) {
            if (!level.getBlockState(pos.relative(d)).isSolidRender(level, pos.relative(d))) return true;
        }
        return false;
    }

    /**
     * Replaces the block with an infection block that keeps it, and the plant standing on it,
     * for the cure. A plant is anything replaceable but air, water and the infection's own
     * plants; it is cleared, leaving any water it held. One new infection block in four grows a
     * plant.
     */
    private static void infect(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState original = level.getBlockState(pos);
        BlockState above = level.getBlockState(pos.above());
        boolean plant = !above.isAir() && !above.is(Blocks.WATER) && !above.is(ModTags.Blocks.INFECTION_PLANTS) && above.canBeReplaced();
        level.setBlock(pos, ModBlocks.INFECTION_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        if (level.getBlockEntity(pos) instanceof InfectionBlockEntity ibe) {
            ibe.setOriginalState(original);
            if (plant) ibe.setOriginalAboveState(above);
        }
        if (plant) level.setBlock(pos.above(), above.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        if (random.nextInt(4) == 0) growPlant(level, pos, random);
    }

    /**
     * Grows a random infection plant on the infection block, or one time in five a hanging vine
     * under it, where that spot is air or still water; a plant grown into water is waterlogged.
     */
    private static void growPlant(ServerLevel level, BlockPos pos, RandomSource random) {
        boolean hanging = random.nextInt(5) == 0;
        BlockPos at = hanging ? pos.below() : pos.above();
        BlockState there = level.getBlockState(at);
        if (!there.isAir() && !(there.is(Blocks.WATER) && there.getFluidState().isSource())) return;
        Block plant = hanging ? ModBlocks.INFECTION_HANGING_VINE.get() : List.<Block>of(ModBlocks.INFECTION_VINE.get(),
                ModBlocks.INFECTION_SPORES.get(), ModBlocks.SHORT_INFECTION_GRASS.get(), ModBlocks.INFECTION_GRASS.get(),
                ModBlocks.INFECTION_BRAMBLE_SPROUT.get()).get(random.nextInt(5));
        level.setBlock(at, InfectionSupport.withWaterlogging(level, at, plant.defaultBlockState()), Block.UPDATE_ALL);
    }

    /**
     * With {@code incubatorSpawnChance}, and while fewer than {@code incubatorMobCap} of its mobs
     * are within 24 blocks (the reach of ReturnToIncubatorGoal), hatches a zombie on a random
     * infection block of the blob, tagged {@code incubator_spawn} and bound to return here.
     */
    private void trySpawn(ServerLevel level) {
        RandomSource random = level.getRandom();
        if (random.nextFloat() >= NewWindConfigCache.incubatorSpawnChance) return;
        if (level.getEntitiesOfClass(Mob.class, new AABB(worldPosition).inflate(24),
                m -> m.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)).size() >= NewWindConfigCache.incubatorMobCap) return;
        int r = NewWindConfigCache.incubatorMaxBlobRadius;
        BlockPos ground = findGround(level, worldPosition.offset(random.nextInt(2 * r + 1) - r, -1, random.nextInt(2 * r + 1) - r));
        if (ground == null || !level.getBlockState(ground).is(ModBlocks.INFECTION_BLOCK.get())) return;
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(ground.getX() + 0.5, ground.getY() + 1, ground.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
        if (!level.noCollision(zombie)) return;
        zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(ground.above()), MobSpawnType.SPAWNER, null);
        zombie.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
        level.addFreshEntity(zombie);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag trails = new ListTag();
        for (TentacleTrail trail : tentacleTrails) {
            CompoundTag t = new CompoundTag();
            t.putLong(TAG_LAUNCH, trail.launchTick);
            ListTag steps = new ListTag();
            for (TrailStep step : trail.steps) {
                CompoundTag s = new CompoundTag();
                s.putLong(TAG_POS, step.pos.asLong());
                s.putFloat(TAG_RADIUS, step.radius);
                steps.add(s);
            }
            t.put(TAG_STEPS, steps);
            trails.add(t);
        }
        tag.put(TAG_TRAILS, trails);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Replaced, not appended, so a client sync never duplicates trails.
        tentacleTrails.clear();
        for (Tag t : tag.getList(TAG_TRAILS, Tag.TAG_COMPOUND)) {
            CompoundTag trailTag = (CompoundTag) t;
            List<TrailStep> steps = new ArrayList<>();
            for (Tag s : trailTag.getList(TAG_STEPS, Tag.TAG_COMPOUND)) {
                CompoundTag stepTag = (CompoundTag) s;
                steps.add(new TrailStep(BlockPos.of(stepTag.getLong(TAG_POS)), stepTag.getFloat(TAG_RADIUS)));
            }
            tentacleTrails.add(new TentacleTrail(trailTag.getLong(TAG_LAUNCH), steps));
        }
    }

    /** One tentacle: the game tick it was launched and the blocks it has reached, in order. */
    public static class TentacleTrail {
        public long launchTick;
        public List<TrailStep> steps;

        public TentacleTrail(long launchTick, List<TrailStep> steps) {
            this.launchTick = launchTick;
            this.steps = steps;
        }
    }

    /** One step of a trail: the block reached and the glow radius drawn around it. */
    public static class TrailStep {
        public BlockPos pos;
        public float radius;

        public TrailStep(BlockPos pos, float radius) {
            this.pos = pos;
            this.radius = radius;
        }
    }
}
