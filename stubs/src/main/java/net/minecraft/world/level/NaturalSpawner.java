// Stand-in for Minecraft's NaturalSpawner (host program, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    public static <T extends Mob> T spawnMob(ServerLevel level, EntityType<T> type, BlockPos pos) {
        T mob = type.create(level);
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        FinalizeSpawnEvent event = new FinalizeSpawnEvent(mob, level, mob.getX(), mob.getY(), mob.getZ(),
                level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
        if (!NeoForge.EVENT_BUS.post(event).isCanceled()) mob.finalizeSpawn(level, event.getDifficulty(), MobSpawnType.NATURAL, event.getSpawnData());
        return mob.isSpawnCancelled() || !level.addFreshEntity(mob) ? null : mob;
    }
}
