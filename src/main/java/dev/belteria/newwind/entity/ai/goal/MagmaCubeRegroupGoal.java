package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.event.MagmaMergeManager;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.phys.Vec3;

/**
 * Steers a magma cube fragment back to its group while {@link MagmaMergeManager} regroups it:
 * toward the group's largest member while gathering, and toward the merge point while
 * coalescing, so the fragments meet within the manager's merge radius instead of drifting apart.
 */
public final class MagmaCubeRegroupGoal extends Goal {
    private final MagmaCube cube;

    public MagmaCubeRegroupGoal(MagmaCube cube) {
        this.cube = cube;
        // MOVE and LOOK keep the vanilla slime hopping and direction goals from steering the cube away.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return MagmaMergeManager.isGathering(cube) && MagmaMergeManager.gatherTarget(cube) != null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The slime's move control hops only on ticks it is given a wanted movement.
        return true;
    }

    @Override
    public void tick() {
        // The target follows the anchor as it moves, and switches to the merge point once chosen.
        Vec3 target = MagmaMergeManager.gatherTarget(cube);
        // A slime ignores navigation: its move control hops along the heading set here, as often as
        // an attacking cube. Within a block of the target (the anchor's own spot, for the anchor)
        // the cube stays put.
        if (target != null && cube.distanceToSqr(target) > 1.0D) {
            Slime.SlimeMoveControl move = (Slime.SlimeMoveControl) cube.getMoveControl();
            move.setDirection((float) Math.toDegrees(Math.atan2(target.z - cube.getZ(), target.x - cube.getX())) - 90.0F, true);
            move.setWantedMovement(1.0D);
        }
    }
}
