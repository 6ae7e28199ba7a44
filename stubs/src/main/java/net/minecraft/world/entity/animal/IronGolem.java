// Stand-in for Minecraft's IronGolem (host program, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        defineAttributes(100.0, 0.25, 15.0, 16.0);
    }

    @Override
    protected void registerGoals() {
        // The game's golem also registers wandering, looking and targeting goals.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
    }

    public boolean isPlayerCreated() { return playerCreated; }
    public void setPlayerCreated(boolean playerCreated) { this.playerCreated = playerCreated; }
}
