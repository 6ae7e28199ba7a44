/*
 * Makes a fisherman villager, during a daytime window, find a dry block beside a body of water,
 * walk there, face the water and now and then add cod to its inventory, while throwing spare cod
 * to nearby villagers who are not fishermen. tick drives everything: it runs the sharing
 * countdown, then takes a shore position from a static cache kept per villager and checks it with
 * isSafeShore and hasAdjacentWater, or falls back to scanForShore, which also calls
 * checkWaterVolume. The timers are per behavior instance, while the shore cache is shared by all
 * instances and drops an entry once its villager is garbage collected.
 */
package dev.belteria.newwind.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class FishermanWaterWorkBehavior extends Behavior<Villager> {

    /**
     * The ring radius starts at 1 and grows by 2, so the outermost ring scanned is at 31 blocks.
     */
    private static final int SCAN_RADIUS = 32; 
    /**
     * Day-time ticks within a 24000-tick day: the behavior runs from 2000 inclusive up to 7000
     * exclusive.
     */
    private static final long WORK_START = 2000L;
    private static final long FISH_END = 7000L;
    /**
     * Ticks spent at the shore between catch rolls; with the 50% roll, that averages one cod per
     * 1200 ticks at the shore.
     */
    private static final int FISH_INTERVAL = 600;

    // sharing: keep two fish for themselves
    private static final int SHARE_COOLDOWN_TICKS = 200;
    /**
     * Sharing needs more than this many cod, so 3 cod gives one away and leaves 2.
     */
    private static final int SHARE_KEEP_FOR_SELF = 2;
    /**
     * Inflates the fisherman's one-block box by 8 on every side, giving a 17-block cube.
     */
    private static final double SHARE_SCAN_RADIUS = 8.0;

    // persistent shore cache so a fisherman doesn't rescan the area every time the behavior restarts.
    private static final WeakHashMap<Villager, GlobalPos> SHORE_CACHE = new WeakHashMap<>();

    /**
     * Counts only ticks spent standing at the shore, not ticks spent walking.
     */
    private int fishTimer = 0;

    // cooldowns for rescanning and sharing
    private int scanCooldown = 0;
    /**
     * Starts at 0, so the first tick shares at once; after that it shares every 201 ticks (200
     * countdown ticks plus the sharing tick).
     */
    private int shareCooldown = 0;

    public FishermanWaterWorkBehavior() {
        // No time limit (the game's default is 60 ticks): canStillUse ends it.
        super(ImmutableMap.of(), Integer.MAX_VALUE);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        // Only fishermen run this, so a villager that changes profession stops on the next
        // canStillUse check.
        if (owner.getVillagerData().getProfession() != VillagerProfession.FISHERMAN) {
            return false;
        }

        // The modulo gives the time of day, e.g. 50500 becomes 2500, which is inside the window.
        long dayTime = level.getDayTime() % 24000L;
        return dayTime >= WORK_START && dayTime < FISH_END;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        // Reuses the start check, so the behavior ends as soon as the window closes or the
        // profession changes.
        return checkExtraStartConditions(level, owner);
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        // Replaces whatever was in the main hand with a fresh rod on every start.
        owner.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.FISHING_ROD));

        // reset the fishing timer on start
        fishTimer = 0;
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        // Empties the main hand even if the rod has been swapped for something else, and clears
        // the walk and look targets that tick set.
        owner.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {

        // A villager with zero XP is raised to 1; any other value is left as it is.
        if (owner.getVillagerXp() == 0) owner.setVillagerXp(1);

        // Written every tick, including ticks spent walking or waiting for a rescan.
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);

        if (shareCooldown > 0) {
            shareCooldown--;
        } else {
            shareCooldown = SHARE_COOLDOWN_TICKS;
            tryShareFishWithNeighbour(level, owner);
        }

        BlockPos shorePos = null;

        // Only the cached position is read; a cache hit skips the whole scan.
        GlobalPos cached = SHORE_CACHE.get(owner);
        if (cached != null) {
            shorePos = cached.pos();

            // Validate cache in case the terrain changed
            if (!isSafeShore(level, shorePos) || !hasAdjacentWater(level, shorePos)) {
                shorePos = null;
                // Removing the entry sends this tick into the scan branch below.
                SHORE_CACHE.remove(owner);
            }
        }

        if (shorePos == null) {
            // The countdown runs only while there is no shore, so a failed scan is retried after
            // 200 idle ticks.
            if (scanCooldown > 0) {
                scanCooldown--; // Wait before rescanning
                return;
            }

            shorePos = scanForShore(level, owner);

            if (shorePos == null) {
                scanCooldown = 200; // 10 seconds until next attempt
                return;
            }

            // Cache it
            SHORE_CACHE.put(owner, GlobalPos.of(level.dimension(), shorePos));
        }

        // Measures from the centre of the shore block at foot height.
        double distSq = owner.distanceToSqr(shorePos.getX() + 0.5, shorePos.getY(), shorePos.getZ() + 0.5);

        // 2.25 is 1.5 squared, so the villager walks until it is within 1.5 blocks. The walk
        // target is only rewritten when it points elsewhere, which keeps the path from being
        // rebuilt every tick.
        if (distSq > 2.25) {
            Optional<WalkTarget> currentWalkTarget = owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET);
            if (currentWalkTarget.isEmpty() || !currentWalkTarget.get().getTarget().currentBlockPosition().equals(shorePos)) {
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(shorePos, 0.5f, 1));
            }
            return;
        }

        // Arrived. Stop walking. Start fishing.
        owner.getNavigation().stop();
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

        // Look at nearest adjacent water to cast into
        BlockPos waterLook = shorePos;
        // Takes the first horizontal side with water at standing height; if the water is only one
        // block lower, waterLook stays on the shore block itself.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (level.getFluidState(shorePos.relative(dir)).is(FluidTags.WATER)) {
                waterLook = shorePos.relative(dir);
                break;
            }
        }

        // Check look target to prevent constant memory overwrites
        Optional<PositionTracker> currentLook = owner.getBrain().getMemory(MemoryModuleType.LOOK_TARGET);
        if (currentLook.isEmpty() || !currentLook.get().currentBlockPosition().equals(waterLook)) {
            owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(waterLook));
        }

        // Aims at the centre of the block beneath waterLook, so the gaze tilts down toward the
        // water.
        owner.getLookControl().setLookAt(waterLook.getX() + 0.5, waterLook.getY() - 0.5, waterLook.getZ() + 0.5, 10f, 10f);
        owner.yBodyRot = owner.yHeadRot;

        // Fishing cycle
        fishTimer++;
        // The timer resets even when the roll fails, so each attempt costs a full interval.
        if (fishTimer >= FISH_INTERVAL) {
            fishTimer = 0;

            // 50% chance to successfully catch a fish when the timer hits
            if (level.random.nextFloat() < 0.5f) {
                SimpleContainer inv = owner.getInventory();
                // addItem returns what did not fit; the sound plays only when the whole cod was
                // stored, and a cod that does not fit is dropped with no sound. The pitch varies
                // between 0.9 and 1.1.
                if (inv.addItem(new ItemStack(Items.COD)).isEmpty()) {
                    level.playSound(null, owner.getX(), owner.getY(), owner.getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.NEUTRAL, 1.0f, 0.9f + level.random.nextFloat() * 0.2f);
                }
            }
        }

    }

    // --- proximity logic ---
    private static void tryShareFishWithNeighbour(ServerLevel level, Villager fisherman) {
        // Adds up cod across all slots, but takes from the first cod slot only.
        SimpleContainer inv = fisherman.getInventory();
        int totalCod = 0;
        int donorSlot = -1;

        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(Items.COD)) {
                totalCod += s.getCount();
                if (donorSlot < 0) donorSlot = i;
            }
        }

        if (totalCod <= SHARE_KEEP_FOR_SELF) return;

        // Excludes the fisherman itself and any other fisherman.
        List<Villager> nearby = level.getEntitiesOfClass(
                Villager.class,
                new AABB(fisherman.blockPosition()).inflate(SHARE_SCAN_RADIUS),
                v -> v != fisherman && v.getVillagerData().getProfession() != VillagerProfession.FISHERMAN
        );

        if (nearby.isEmpty()) return;

        Villager target = Util.getRandom(nearby, level.random);

        ItemStack donorStack = inv.getItem(donorSlot);
        // Takes exactly one cod per sharing tick, and resets the slot to the empty stack once it
        // runs out.
        donorStack.shrink(1);
        if (donorStack.isEmpty()) {
            inv.setItem(donorSlot, ItemStack.EMPTY);
        }

        // The thrown item is a new one-cod stack aimed at the chosen villager's position.
        BehaviorUtils.throwItem(fisherman, new ItemStack(Items.COD), target.position());
    }

    // Coarse perimeter grid scan in growing concentric squares
    private BlockPos scanForShore(ServerLevel level, Villager fisherman) {
        // Checks rings nearest first and returns the first match, so the closest qualifying shore
        // on the coarse grid wins. Stepping by 2 gives 4 points on ring 1 and 12 on ring 3.
        BlockPos origin = fisherman.blockPosition();
        int ox = origin.getX();
        int oz = origin.getZ();

        // Concentric square growth
        for (int r = 1; r <= SCAN_RADIUS; r += 2) {
            for (int dx = -r; dx <= r; dx += 2) {
                for (int dz = -r; dz <= r; dz += 2) {

                    // Only visit the ring at distance r
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    int x = ox + dx;
                    int z = oz + dz;
                    // The heightmap gives the first free y above the top non-leaf blocking block,
                    // so y - 1 is the surface and water is found only when it is the topmost
                    // block.
                    int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    BlockPos candidateWater = new BlockPos(x, y - 1, z);

                    if (level.getFluidState(candidateWater).is(FluidTags.WATER) && level.getFluidState(candidateWater).isSource()) {

                        // Require a body of water of at least 12 blocks
                        if(!checkWaterVolume(level, candidateWater, 12)) continue;

                        // Checks adjacent columns for safe footing
                        for (Direction dir : Direction.Plane.HORIZONTAL) {
                            BlockPos shoreCol = candidateWater.relative(dir);
                            // The standing spot is the first free block above the neighbouring
                            // column's surface.
                            int sy = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, shoreCol.getX(), shoreCol.getZ());
                            BlockPos shoreStandPos = new BlockPos(shoreCol.getX(), sy, shoreCol.getZ());

                            if (isSafeShore(level, shoreStandPos) && hasAdjacentWater(level, shoreStandPos)) {
                                return shoreStandPos;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Checks for valid standing space
    private boolean isSafeShore(Level level, BlockPos pos) {
        // Needs no water at the feet, a solid block below, and feet and head space that do not
        // block movement.
        if (level.getFluidState(pos).is(FluidTags.WATER)) return false;

        BlockPos below = pos.below();
        if (!level.getBlockState(below).isSolidRender(level, below)) return false;

        if (level.getBlockState(pos).blocksMotion()) return false;
        if (level.getBlockState(pos.above()).blocksMotion()) return false;

        return true;
    }

    private boolean hasAdjacentWater(Level level, BlockPos standPos) {
        // Water counts at standing height or one block lower, so banks one block above the water
        // still qualify.
        BlockPos below = standPos.below();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Checks water at standing level
            if (level.getFluidState(standPos.relative(dir)).is(FluidTags.WATER)) return true;
            // Checks water one block below
            if (level.getFluidState(below.relative(dir)).is(FluidTags.WATER)) return true;
        }
        return false;
    }

    private boolean checkWaterVolume(Level level, BlockPos start, int targetVolume) {
        // Breadth-first fill over horizontal neighbours at the same y only, counting water blocks
        // of any level. For example, an isolated 3x3 pond reaches only 9, which fails a target of
        // 12.
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(start);
        visited.add(start);

        int volume = 0;
        // Stops as soon as the target is reached, so large lakes cost at most targetVolume visits.
        while (!queue.isEmpty() && volume < targetVolume) {
            BlockPos current = queue.poll();
            volume++;

            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos neighbor = current.relative(dir);
                if (!visited.contains(neighbor) && level.getBlockState(neighbor).is(Blocks.WATER)) {
                    visited.add(neighbor);
                    queue.add(neighbor);
                }
            }
        }
        return volume >= targetVolume;
    }
}
