// Stand-in for Minecraft's PathNavigation (host program, not rebuilt).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Makes a one-block path with no pathfinding and ignores accuracy; the game routes around
     * obstacles and can return null.
     */
    public Path createPath(double x, double y, double z, int accuracy) { return new Path(BlockPos.containing(x, y, z)); }

    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(x, y, z, 1), speed); }

    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }

    public boolean moveTo(Path path, double speed) {
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }

    public Path getPath() { return path; }
    public void setSpeedModifier(double speed) { this.speedModifier = speed; }
    public boolean isDone() { return path == null; }
    public void stop() { path = null; }

    public void tick() {
        if (path == null) return;
        Vec3 target = Vec3.atBottomCenterOf(path.getTarget());
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
        if (target.distanceTo(mob.position()) <= speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)) path = null;
    }
}
