// Stand-in for Minecraft's MoveControl (host program, not rebuilt).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (operation != Operation.MOVE_TO) return;
        operation = Operation.WAIT;
        Vec3 wanted = new Vec3(wantedX, wantedY, wantedZ), to = wanted.subtract(mob.position());
        double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // Moves the mob by setPos with no collision or gravity; Minecraft's control only sets
        // speed and facing for normal travel.
        mob.setPos(to.length() <= step ? wanted : mob.position().add(to.normalize().scale(step)));
    }

    protected enum Operation { WAIT, MOVE_TO }
}
