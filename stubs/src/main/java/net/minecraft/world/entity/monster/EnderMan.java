// Stand-in for Minecraft's EnderMan (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    private UUID persistentAngerTarget;
    private int remainingPersistentAngerTime;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        defineAttributes(40.0, 0.3, 7.0, 64.0);
    }

    public void setPersistentAngerTarget(UUID target) { this.persistentAngerTarget = target; }
    public void setRemainingPersistentAngerTime(int ticks) { this.remainingPersistentAngerTime = ticks; }
}
