// Stand-in for Minecraft's DefaultRandomPos (host program, not rebuilt).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int yRange, Vec3 avoid) {
        Vec3 away = mob.position().subtract(avoid);
        RandomSource random = mob.getRandom();
        double angle = (away.horizontalDistanceSqr() < 1.0E-6 ? random.nextDouble() * Math.PI * 2 : Math.atan2(away.z, away.x))
                + (random.nextDouble() - 0.5) * Math.PI / 2;
        double dist = 1 + random.nextDouble() * (radius - 1);
        // Never null here; the game returns null when it finds no walkable spot.
        return Vec3.atBottomCenterOf(BlockPos.containing(mob.getX() + Math.cos(angle) * dist, mob.getY(), mob.getZ() + Math.sin(angle) * dist));
    }
}
