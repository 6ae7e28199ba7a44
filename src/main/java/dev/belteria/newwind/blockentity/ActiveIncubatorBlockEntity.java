package dev.belteria.newwind.blockentity;

import dev.belteria.newwind.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BLOCK ENTITY — the tentacle trails of an active incubator, synced to clients so that
 * ActiveIncubatorRenderer can draw each trail from its launch tick.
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
