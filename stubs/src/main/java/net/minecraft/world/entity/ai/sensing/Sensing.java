// Stand-in for Minecraft's Sensing (host program, not rebuilt).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity entity) {
        // Steps a quarter block at a time; the game ray-traces block collision shapes.
        if (entity.level() != mob.level()) return false;
        Vec3 from = mob.getEyePosition(), to = entity.getEyePosition();
        int steps = (int) Math.ceil(from.distanceTo(to) * 4);
        for (int i = 1; i < steps; i++) {
            BlockPos pos = BlockPos.containing(from.add(to.subtract(from).scale((double) i / steps)));
            if (mob.level().getBlockState(pos).isSolidRender(mob.level(), pos)) return false;
        }
        return true;
    }
}
