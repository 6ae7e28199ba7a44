// Stand-in for Minecraft's Raider (host program, not rebuilt).
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

public abstract class Raider extends PatrollingMonster {
    private Raid raid;
    private int wave;
    private boolean canJoinRaid;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    public Raid getCurrentRaid() { return raid; }
    public void setCurrentRaid(Raid raid) { this.raid = raid; }
    /**
     * Any assigned raid counts here; Minecraft also requires that raid to be active.
     */
    public boolean hasActiveRaid() { return raid != null; }
    public void setWave(int wave) { this.wave = wave; }
    public void setCanJoinRaid(boolean canJoinRaid) { this.canJoinRaid = canJoinRaid; }
}
