/*
 * Lets a server-side witch with a living target summon one vex at a time, which stays beside it
 * and lives 2400 ticks. canUse counts down the cooldown, then needs a target, a 1-in-40 roll and
 * no living vex from an earlier summon; start summons once and restarts the cooldown, and the goal
 * ends at once.
 */
package dev.belteria.newwind.entity.ai.goal;

import dev.belteria.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;

public class WitchVexSummonGoal extends Goal {
    private final Witch witch;
    private int cooldown = 100;

    public WitchVexSummonGoal(Witch witch) { this.witch = witch; this.setFlags(EnumSet.noneOf(Flag.class)); }

    @Override
    public boolean canUse() {
        if (witch.level().isClientSide()) return false; // never runs on the client-side
        // The cooldown drops only here, so it counts canUse checks rather than ticks.
        if (cooldown > 0) { cooldown--; return false; }
        LivingEntity target = witch.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (witch.getRandom().nextInt(40) != 0) return false; // 1-in-40 chance per check
        // The cast holds because client-side levels returned earlier.
        return !hasLivingVex((ServerLevel) witch.level());
    }

    @Override
    public boolean canContinueToUse() { return false; }

    @Override
    public void start() {
        summonVex((ServerLevel) witch.level());
        cooldown = 400; // counted down once per canUse check
    }

    private boolean hasLivingVex(ServerLevel level) {
        UUID uuid = witch.getData(ModAttachments.WITCH_SUMMONED_VEX_UUID);
        // The nil UUID means no vex has been recorded yet.
        if (Util.NIL_UUID.equals(uuid)) return false;
        // A dead or unloaded vex yields false, so another may be summoned.
        return level.getEntity(uuid) instanceof Vex vex && vex.isAlive();
    }

    private void summonVex(ServerLevel level) {
        Vex vex = EntityType.VEX.create(level);
        if (vex == null) return;
        vex.setPos(witch.getX(), witch.getY() + 1, witch.getZ());
        vex.setOwner(witch);
        vex.setLimitedLife(2400); // limited life of 2400 ticks
        level.addFreshEntity(vex);
        // Storing the UUID lets hasLivingVex block further summons while this vex lives.
        witch.setData(ModAttachments.WITCH_SUMMONED_VEX_UUID, vex.getUUID());
    }
}
