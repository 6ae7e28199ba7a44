// Stand-in for Minecraft's Vex (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private Mob owner;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        defineAttributes(14.0, 0.7, 4.0, 16.0);
    }

    public void setOwner(Mob owner) { this.owner = owner; }

    public void setLimitedLife(int ticks) {
        this.hasLimitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        if (hasLimitedLife && !level().isClientSide() && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            hurt(damageSources().starve(), 1.0F);
        }
    }
}
