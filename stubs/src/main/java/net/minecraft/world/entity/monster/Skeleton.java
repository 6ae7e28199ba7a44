// Stand-in for Minecraft's Skeleton (host program, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends AbstractSkeleton {
    private boolean freezeConverting;

    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    /**
     * Only sets a field, while Minecraft syncs it.
     */
    public void setFreezeConverting(boolean converting) { this.freezeConverting = converting; }
}
