// Stand-in for Minecraft's Raid (host program, not rebuilt).
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;

public class Raid {
    private static final EntityType<?>[] TYPES = {EntityType.VINDICATOR, EntityType.EVOKER, EntityType.PILLAGER, EntityType.WITCH, EntityType.RAVAGER};
    private static final int[][] SPAWNS_PER_WAVE = {{0, 0, 2, 0, 1, 4, 2, 0, 5}, {0, 0, 0, 0, 0, 1, 1, 0, 2}, {0, 4, 3, 3, 4, 4, 4, 2, 5},
            {0, 0, 0, 0, 3, 0, 0, 0, 1}, {0, 0, 0, 1, 0, 1, 0, 2, 0}};
    private final ServerLevel level;
    private final BlockPos center;
    private final Map<Integer, Set<Raider>> groupRaiderMap = new HashMap<>();
    private int groupsSpawned;

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.level = level;
        this.center = center;
    }

    public BlockPos getCenter() { return center; }
    public int getGroupsSpawned() { return groupsSpawned; }

    public void addWaveMob(int wave, Raider raider, boolean isRecruited) {
        groupRaiderMap.computeIfAbsent(wave, w -> new HashSet<>()).add(raider);
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        raider.setCanJoinRaid(true);
    }

    public void spawnGroup(BlockPos pos) {
        int wave = Math.min(groupsSpawned + 1, 8);
        boolean leader = false;
        for (int t = 0; t < TYPES.length; t++) {
            // Spawns only the table's fixed count, with none of Minecraft's difficulty-based bonus
            // spawns.
            for (int i = 0; i < SPAWNS_PER_WAVE[t][wave]; i++) {
                Raider raider = (Raider) TYPES[t].create(level);
                // The first spawn gets the banner whatever its type; Minecraft picks the first
                // raider able to lead and records it as leader.
                if (!leader) raider.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.WHITE_BANNER));
                leader = true;
                addWaveMob(wave, raider, false);
                raider.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
                raider.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
                level.addFreshEntity(raider);
            }
        }
        groupsSpawned++;
    }
}
