// Stand-in for Minecraft's Creeper (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
        defineAttributes(20.0, 0.25, 2.0, 16.0);
    }

    public boolean isPowered() { return powered; }
    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        super.thunderHit(level, bolt);
        powered = true;
    }
}
